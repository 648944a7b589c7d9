/*
 * Runs tryLoadSheet on the current sheetFilePath first. On success it fills openPanel with
 * thumbnails from AnswerSheetUtils.sheetDir and shows it; on failure it calls showSaveFailed() and
 * the panel stays closed. ShowDialogListener opens the panel without the first step.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class ConditionalDialogListener implements DialogInterface.OnClickListener {

    ConditionalDialogListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.tryLoadSheet(this.owner.sheetFilePath)) {
            this.owner.openPanel.loadThumbnails(AnswerSheetUtils.sheetDir);
            this.owner.openPanel.show();
        }
        else {
            this.owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
}
