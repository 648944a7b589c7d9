/*
 * Sends the history panel's backSlot with no arguments when the back button is clicked, the same
 * signal onSubmitEvent sends.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class  HistoryBackClickListener implements View.OnClickListener {
    private AnswerSheetHistoryPanel panel;

    HistoryBackClickListener(AnswerSheetHistoryPanel historyPanel) {
        this.panel = historyPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.backSlot.dispatch(new Object[0]);
    }
}
