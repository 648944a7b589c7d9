/*
 * Only clears the owner's flag for the clicked dialog through dismissDialogFlag. It does not call
 * dismiss() itself, unlike ApplyCommandListener.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    DialogCancelListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dismissDialogFlag(dialog);
    }

    private AnswerSheetMaker owner;
}
