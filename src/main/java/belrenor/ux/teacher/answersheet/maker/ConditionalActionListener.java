/*
 * Runs tryLoadSheet on the owner's current sheetFilePath and returns to the main frame only when
 * it returns true. On false it calls showSaveFailed() instead and stays where it is.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ConditionalActionListener implements DialogInterface.OnClickListener {

    ConditionalActionListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.tryLoadSheet(this.owner.sheetFilePath)) {
            this.owner.returnToMainFrame();
        }
        else {
            this.owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
}
