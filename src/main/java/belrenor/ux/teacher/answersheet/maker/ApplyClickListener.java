/*
 * Click handler that forwards every click on its view to the owning panel's selectEraser and does
 * nothing else.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    ApplyClickListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectEraser();
    }
}
