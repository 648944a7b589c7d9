/*
 * Click handler that calls close on the owner's camera controller on each click and does nothing
 * else.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    ResetClickListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.cameraController.close();
    }
}
