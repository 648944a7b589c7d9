/*
 * Receives the trimmed name, app name and index confirmed with OK.
 */
package belrenor.teacher.form;

public abstract interface RemoteCommandCallback
{
    public abstract void onCommandConfirmed(String name, String appName, int index);
}
