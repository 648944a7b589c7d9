/*
 * Two constants naming the panel's pages: Information and Setting.
 */
package belrenor.ux.teacher.registerstudent;

public enum PageType {
    Information,
    Setting;
}
