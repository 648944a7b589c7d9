/*
 * Marks the row at the event's type index offline and clears its login time; a missing row is
 * ignored.
 */
package belrenor.ux.teacher.registerstudent;

import belrenor.network.FileInfo2;

final class StudentDisconnectUpdater implements Runnable {
    private RegisterStudentInfoPage page;
    private FileInfo2 student;

    StudentDisconnectUpdater(RegisterStudentInfoPage page, FileInfo2 fileInfo2) {
        this.page = page;
        this.student = fileInfo2;
    }

    public void run() {
        StudentRegisterInfo item = this.page.studentList.getItemAt(this.student.type);
        if (item != null) {
            // 0 is the offline value; StudentConnectUpdater sets it to 1.
            item.onlineState = 0;
            item.loginTime = "";
            this.page.studentList.setItem(this.student.type, item);
        }
    }
}
