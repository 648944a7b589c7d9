/*
 * Passes a click on the back-to-history button to the detail panel's backSlot, with no arguments.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class  BackClickListener implements View.OnClickListener {
    private AnswerSheetDetailPanel panel;

    BackClickListener(AnswerSheetDetailPanel detailPanel) {
        this.panel = detailPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.backSlot.dispatch(new Object[0]);
    }
}
