/*
 * Dialog button handler that ignores which button was pressed and resets the owner's canvas before
 * selecting the pen.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SaveDialogClickListener2 implements DialogInterface.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    SaveDialogClickListener2(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.resetCanvas();
        owner.selectPen();
    }
}
