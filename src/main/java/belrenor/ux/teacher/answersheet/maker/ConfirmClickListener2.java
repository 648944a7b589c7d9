/*
 * Click handler that forwards each click to the owning panel's toggleInsertPicPopup and does
 * nothing else.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    ConfirmClickListener2(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.toggleInsertPicPopup();
    }
}
