/*
 * Row click handler: sends the clicked student's MAC on selectCallback, then sets nextIndex to the
 * following row so stepping continues after it.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

final class StudentItemClickListener implements AdapterView.OnItemClickListener {
    StudentItemClickListener(StudentGradeView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long items) {
        this.panel.selectCallback.dispatch(new Object[]{this.panel.students.get(position).getImageData()});
        if (this.panel.students == null  || this.panel.students.size() == 0) {
            return;
        }
        // Example: with 4 students, clicking position 3 sets nextIndex to 0.
        this.panel.nextIndex = (position + 1) % this.panel.students.size();
    }

    private StudentGradeView panel;
}
