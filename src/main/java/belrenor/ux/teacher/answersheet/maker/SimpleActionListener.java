/*
 * Calls returnToMainFrame() on every click without a tryLoadSheet step, like
 * ConfirmActionListener. ConditionalActionListener adds that check first.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SimpleActionListener implements DialogInterface.OnClickListener {

    SimpleActionListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.returnToMainFrame();
    }

    private AnswerSheetMaker owner;
}
