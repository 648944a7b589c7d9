/*
 * Opens the send-result dialog for the record shown in the detail panel. Clicks before any record
 * is shown do nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class  ResendClickListener implements View.OnClickListener {
    private AnswerSheetDetailPanel panel;

    ResendClickListener(AnswerSheetDetailPanel detailPanel) {
        this.panel = detailPanel;
    }

    @Override
    public final void onClick(View view) {
        if (this.panel.answerSheet != null) {
            this.panel.answerSheetSender.showFor(this.panel.answerSheet);
        }
    }
}
