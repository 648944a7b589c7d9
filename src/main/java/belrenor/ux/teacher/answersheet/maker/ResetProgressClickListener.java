/*
 * Click handler that forwards each click to the owning panel's toggleWidthPopup and does nothing
 * else.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ResetProgressClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    ResetProgressClickListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.toggleWidthPopup();
    }
}
