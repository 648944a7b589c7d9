/*
 * Dialog OK handler that asks the panel to start a new sheet; nothing is saved beforehand.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ResetDialogOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    ResetDialogOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.panel.newSheet();
    }
}
