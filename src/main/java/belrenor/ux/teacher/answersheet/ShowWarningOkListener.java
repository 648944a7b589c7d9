/*
 * Dialog OK handler that opens the panel's file dialog in the sheet directory; unlike the confirm
 * handlers, it saves nothing first.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ShowWarningOkListener implements DialogInterface.OnClickListener {
    private AnswerSheetMakerPanel panel;

    ShowWarningOkListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.panel.fileDialog.setCurrentDirectory(AnswerSheetUtils.sheetDir);
        this.panel.fileDialog.show();
    }
}
