/*
 * Replaces the name of the row at the event's type index on the UI thread; a missing row is
 * ignored.
 */
package belrenor.ux.teacher.registerstudent;

import belrenor.network.FileInfo2;

final class StudentNameUpdater implements Runnable {
    private RegisterStudentInfoPage page;
    private FileInfo2 student;

    StudentNameUpdater(RegisterStudentInfoPage page, FileInfo2 fileInfo2) {
        this.page = page;
        this.student = fileInfo2;
    }

    public void run() {
        StudentRegisterInfo item = this.page.studentList.getItemAt(this.student.type);
        if (item != null) {
            // Only the name changes; all other fields and the online state stay as they were.
            item.name = this.student.name;
            this.page.studentList.setItem(this.student.type, item);
        }
    }
}
