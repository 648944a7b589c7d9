/*
 * Forwards a click on the back button to the detail view's backSignal, which is dispatched with no
 * arguments to whatever is connected.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    private GradeDetailView detailView;

    BackButtonListener(GradeDetailView gradeDetailView) {
        this.detailView = gradeDetailView;
    }

    @Override
    public final void onClick(View view) {
        this.detailView.backSignal.dispatch(new Object[0]);
    }
}
