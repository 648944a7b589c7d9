package belrenor.ux.teacher.answersheet;

import android.widget.TextView;

/**
 * Views of one student row, stored in the row's tag by StudentListAdapter.
 */
final class StudentItemHolder {
    StudentItemHolder(StudentListAdapter adapter) {
    }

    // Row data
    private StudentListAdapter adapter;

    // Live views, buttons, etc. for each element
    TextView nameText;
    TextView stateText;
    TextView scoreText;
}
