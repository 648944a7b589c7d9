/*
 * Dispatches noArgSignal with an empty argument array, as SaveListener and FileSaveListener do,
 * but only after tryLoadSheet on sheetFilePath returns true. Otherwise showSaveFailed() runs.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ConditionalSaveListener implements DialogInterface.OnClickListener {

    ConditionalSaveListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.tryLoadSheet(this.owner.sheetFilePath)) {
            this.owner.noArgSignal.dispatch(new Object[0]);
        }
        else {
            this.owner.showSaveFailed();
        }
    }

    private AnswerSheetMaker owner;
}
