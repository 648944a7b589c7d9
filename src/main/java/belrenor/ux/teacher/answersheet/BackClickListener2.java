/*
 * Back button handler: each click calls the panel's submitGrade, which exports finished grades and
 * always fires its return callback.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    BackClickListener2(StudentGradeView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.submitGrade();
    }

    private StudentGradeView panel;
}
