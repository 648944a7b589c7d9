/*
 * Click handler that first releases the camera through the owner's camera controller and then
 * closes that controller.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class SaveClickListener3 implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    SaveClickListener3(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.cameraController.releaseCamera();
        owner.cameraController.close();
    }
}
