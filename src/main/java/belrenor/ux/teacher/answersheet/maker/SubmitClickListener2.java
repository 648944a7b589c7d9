package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

/**
 * Sends a click to AnswerSheetCanvasPanel.submit for the owner and ignores the view.
 */
final class SubmitClickListener2 implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    SubmitClickListener2(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.toggleColorPopup();
    }
}
