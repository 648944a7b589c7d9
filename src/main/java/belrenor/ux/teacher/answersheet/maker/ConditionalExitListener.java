/*
 * Calls exitAndRestart() on the activity, cast to MainActivity, only if tryLoadSheet on
 * sheetFilePath returns true. Otherwise showSaveFailed() runs and the activity stays open.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import belrenor.teacher.form.MainActivity;

final class ConditionalExitListener implements DialogInterface.OnClickListener {

    ConditionalExitListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.tryLoadSheet(this.owner.sheetFilePath)) {
            ((MainActivity)this.owner.activity).exitAndRestart();
        }
        else {
            this.owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
}
