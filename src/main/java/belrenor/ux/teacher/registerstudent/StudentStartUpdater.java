/*
 * Adds a row for a student reported by the start event, merging in data from any existing row with
 * the same name.
 */
package belrenor.ux.teacher.registerstudent;

import java.text.DateFormat;
import java.util.Date;

import belrenor.network.FileInfo2;

final class StudentStartUpdater implements Runnable {
    private RegisterStudentInfoPage page;
    private FileInfo2 student;

    StudentStartUpdater(RegisterStudentInfoPage page, FileInfo2 fileInfo2) {
        this.page = page;
        this.student = fileInfo2;
    }

    public void run() {
        synchronized (this) {
            StudentRegisterInfo item = new StudentRegisterInfo();
            StudentRegisterInfo existItem = this.page.studentList.findByName(this.student.name);
            // A new name takes class and ID from the event's path and hash fields and starts
            // unselected with no register time. A known name keeps its selection, class, ID and
            // register time.
            if (existItem == null) {
                item.selected = false;
                item.className = this.student.path;
                item.studentId = this.student.hash;
                item.registerTime = "";
            } else {
                item.selected = existItem.selected;
                item.className = existItem.className;
                item.studentId = existItem.studentId;
                item.registerTime = existItem.registerTime;
            }
            item.name = this.student.name;
            // The event's size field carries the online state; only state 1 gets a login time.
            item.onlineState = this.student.size;
            if (item.onlineState == 1) {
                // time is in seconds, and the long literal makes the multiply 64-bit. So 3,000,000
                // becomes 3,000,000,000 ms instead of overflowing int.
                Date date = new Date(this.student.time * 1000L);
                DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                item.loginTime = format.format(date).toString();
            } else {
                item.loginTime = "";
            }
            this.page.studentList.addItem(item);
        }
    }
}
