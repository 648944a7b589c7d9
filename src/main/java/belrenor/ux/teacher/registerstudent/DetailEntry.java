/*
 * One label and value pair drawn as a row of the detail dialog.
 */
package belrenor.ux.teacher.registerstudent;

public final class DetailEntry {
    public String label;
    public String value;

    private RegisterStudentDetailDialog dialog;

    public DetailEntry(RegisterStudentDetailDialog dialog) {
    }
}
