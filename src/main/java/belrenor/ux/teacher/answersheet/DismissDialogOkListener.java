/*
 * Dialog OK handler that tells the panel to start a new sheet straight away, without trying to
 * save first.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class DismissDialogOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    DismissDialogOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.panel.newSheet();
    }
}
