/*
 * Passes the clicked dialog to markDialogShowing, then to confirmQuestionDelete together with the
 * number of the question held by essayEditor.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ConfirmPageListener implements DialogInterface.OnClickListener {

    ConfirmPageListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.markDialogShowing(dialog);
        this.owner.confirmQuestionDelete(this.owner.essayEditor.getQuestion().getNumber(), dialog);
    }

    private AnswerSheetMaker owner;
}
