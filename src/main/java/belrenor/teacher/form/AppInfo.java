/*
 * Plain holder that pairs a display name with a path string; both fields start null.
 */
package belrenor.teacher.form;

public final class AppInfo {

    public AppInfo() {
    }

    public String name;
    public String path;
}
