/*
 * Calls submitSheet() only when tryLoadSheet on the current sheetFilePath returns true. A false
 * result calls showSaveFailed(), and submitSheet() is skipped.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ConditionalReturnListener implements DialogInterface.OnClickListener {

    ConditionalReturnListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.tryLoadSheet(this.owner.sheetFilePath)) {
            this.owner.submitSheet();
        }
        else {
            this.owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
}
