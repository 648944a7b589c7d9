/*
 * Forwards every click on the view it is attached to into the editor's confirmCloseSheet step.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    private AnswerSheetMaker activity;

    ToolbarClickListener(AnswerSheetMaker activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmCloseSheet();
    }

}
