/*
 * Dialog OK handler that opens the panel's file dialog in the sheet directory, with no save
 * attempt.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ShowDialogOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    ShowDialogOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.panel.fileDialog.setCurrentDirectory(AnswerSheetUtils.sheetDir);
        this.panel.fileDialog.show();
    }
}
