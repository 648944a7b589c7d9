/*
 * Click handler that forwards each click to the owning panel's showClearConfirm and does nothing
 * else.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    RefreshClickListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.showClearConfirm();
    }
}
