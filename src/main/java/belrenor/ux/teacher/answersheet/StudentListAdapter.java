/*
 * Adapter for the student list that reads rows straight from the panel's students list, so the
 * panel calls notifyDataSetChanged after changing it. Each row shows student number, grading label
 * and score. A row whose label equals gradedText shows its rounded score in the minor text color;
 * any other row shows --- in orange.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class StudentListAdapter extends BaseAdapter {
    StudentListAdapter(StudentGradeView panel) {
        this.panel = panel;
    }

    private void bindHolder(StudentItemHolder holder, int i) {
        holder.nameText.setText(this.panel.students.get(i).getTitle());
        String state = this.panel.students.get(i).getSubtitle();
        holder.stateText.setText(state);
        if (state.equals(this.panel.gradedText)) {
            holder.stateText.setTextColor(this.panel.resources.getColor(R.color.textItemMinor));
            holder.scoreText.setText(Integer.toString((int) (this.panel.students.get(i).getScore() + 0.5f)));
        } else {
            holder.stateText.setTextColor(this.panel.resources.getColor(R.color.orange));
            holder.scoreText.setText("---");
        }
    }

    @Override
    public final int getCount() {
        // A null list reads as an empty one.
        if (this.panel.students == null) {
            return 0;
        }
        return this.panel.students.size();
    }

    @Override
    public final Object getItem(int i) {
        // No item objects or ids are exposed; clicks use positions into panel.students.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View alternateView, ViewGroup viewgroup) {
        View view;
        StudentItemHolder holder;
        // A new row view is inflated and given a holder in its tag only when no recycled view
        // arrives; a recycled view brings its holder back through the tag.
        if (alternateView == null) {
            view = this.panel.inflater.inflate(R.layout.frm_answersheet_grade_studentlist_list_item, null);
            holder = new StudentItemHolder(this);
            view.setTag(holder);
            holder.nameText = (TextView) view.findViewById(R.id.frm_answersheet_grade_student_list_item_text_student_name);
            holder.stateText = (TextView) view.findViewById(R.id.frm_answersheet_grade_student_list_item_text_grade_state);
            holder.scoreText = (TextView) view.findViewById(R.id.frm_answersheet_grade_student_list_item_text_score);
        } else {
            view = alternateView;
            holder = (StudentItemHolder) view.getTag();
        }
        holder.nameText.setText(this.panel.students.get(i).getTitle());
        String state = this.panel.students.get(i).getSubtitle();
        holder.stateText.setText(state);
        if (state.equals(this.panel.gradedText)) {
            holder.stateText.setTextColor(this.panel.resources.getColor(R.color.textItemMinor));
            // Adding 0.5 before the int cast rounds half up for non-negative scores: 7.5 shows 8
            // and 7.4 shows 7.
            holder.scoreText.setText(Integer.toString((int) (this.panel.students.get(i).getScore() + 0.5f)));
        } else {
            holder.stateText.setTextColor(this.panel.resources.getColor(R.color.orange));
            holder.scoreText.setText("---");
        }
        return view;
    }

    private StudentGradeView panel;
}
