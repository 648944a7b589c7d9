/*
 * Forwards every click on the view it is attached to into the editor's confirmAndOpen step.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
    private AnswerSheetMaker activity;

    ActionButtonClickListener(AnswerSheetMaker activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmAndOpen();
    }

}
