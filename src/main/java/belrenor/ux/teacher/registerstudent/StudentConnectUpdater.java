/*
 * Marks one row online on the UI thread, using the event's type field as the row index.
 */
package belrenor.ux.teacher.registerstudent;

import java.text.DateFormat;
import java.util.Date;

import belrenor.network.FileInfo2;

final class StudentConnectUpdater implements Runnable {
    private RegisterStudentInfoPage page;
    private FileInfo2 student;

    StudentConnectUpdater(RegisterStudentInfoPage page, FileInfo2 fileInfo2) {
        this.page = page;
        this.student = fileInfo2;
    }

    public void run() {
        StudentRegisterInfo item = this.page.studentList.getItemAt(this.student.type);
        // If no row exists at that index, the event is dropped. The login time is the device's
        // current clock, not a time from the event.
        if (item != null) {
            item.onlineState = 1;
            long curTime = System.currentTimeMillis();
            Date date = new Date(curTime);
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
            item.loginTime = format.format(date).toString();
            this.page.studentList.setItem(this.student.type, item);
        }
    }
}
