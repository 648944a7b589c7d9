/*
 * Dialog OK handler that saves the current sheet before browsing. On a successful save it calls
 * updateSaveState(false) and opens the file dialog in the sheet directory. On failure it shows the
 * save-failed message, and the file dialog is not opened.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ConfirmShowOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    ConfirmShowOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AnswerSheetStore.saveSheet(this.panel.buildSheetData(), this.panel.currentFileName)) {
            this.panel.updateSaveState(false);
            this.panel.fileDialog.setCurrentDirectory(AnswerSheetUtils.sheetDir);
            this.panel.fileDialog.show();
            return;
        }
        this.panel.showSaveFailed();
    }
}
