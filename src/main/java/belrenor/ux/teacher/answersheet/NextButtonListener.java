/*
 * Forwards a click on the next-student button to the detail view's nextSignal, which is dispatched
 * with no arguments.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class NextButtonListener implements View.OnClickListener {
    private GradeDetailView detailView;

    NextButtonListener(GradeDetailView gradeDetailView) {
        this.detailView = gradeDetailView;
    }

    @Override
    public final void onClick(View view) {
        this.detailView.nextSignal.dispatch(new Object[0]);
    }
}
