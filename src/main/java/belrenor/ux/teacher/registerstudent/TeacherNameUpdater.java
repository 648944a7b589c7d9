/*
 * Sets the teacher name label on the setting page from the UI thread; buildSettings reads this
 * label when registration starts.
 */
package belrenor.ux.teacher.registerstudent;

final class TeacherNameUpdater implements Runnable {
    private RegisterStudentSettingPage page;
    private String teacherName;

    TeacherNameUpdater(RegisterStudentSettingPage page, String teacherName) {
        this.page = page;
        this.teacherName = teacherName;
    }

    public void run() {
        this.page.teacherNameView.setText(this.teacherName);
    }
}
