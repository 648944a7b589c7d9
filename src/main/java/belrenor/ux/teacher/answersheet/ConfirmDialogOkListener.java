/*
 * Dialog OK handler that saves the panel's sheet under its current file name. If the save
 * succeeds, it calls updateSaveState(false) and starts a new sheet; if not, the panel shows its
 * save-failed message.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    ConfirmDialogOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AnswerSheetStore.saveSheet(this.panel.buildSheetData(), this.panel.currentFileName)) {
            this.panel.updateSaveState(false);
            this.panel.newSheet();
            return;
        }
        this.panel.showSaveFailed();
    }
}
