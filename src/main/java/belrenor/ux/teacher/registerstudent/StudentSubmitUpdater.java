/*
 * Fills the row at the event's type index with the submitted details on the UI thread: state,
 * name, class from path and ID from hash.
 */
package belrenor.ux.teacher.registerstudent;

import java.text.DateFormat;
import java.util.Date;

import belrenor.network.FileInfo2;

final class StudentSubmitUpdater implements Runnable {
    private RegisterStudentInfoPage page;
    private FileInfo2 student;

    StudentSubmitUpdater(RegisterStudentInfoPage page, FileInfo2 fileInfo2) {
        this.page = page;
        this.student = fileInfo2;
    }

    public void run() {
        StudentRegisterInfo item = this.page.studentList.getItemAt(this.student.type);
        // A missing row drops the event.
        if (item != null) {
            item.onlineState = this.student.size;
            item.name = this.student.name;
            item.className = this.student.path;
            item.studentId = this.student.hash;
            long curTime = System.currentTimeMillis();
            Date date = new Date(curTime);
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
            // The register time is stamped with the local clock at handling time. selected becomes
            // true, which StudentItemClickListener needs before it enables the dialog's positive
            // button.
            item.registerTime = format.format(date).toString();
            item.selected = true;
            this.page.studentList.setItem(this.student.type, item);
        }
    }
}
