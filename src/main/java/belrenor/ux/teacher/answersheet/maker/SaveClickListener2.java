package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

/**
 * Saves the current handwritten image into the answer sheet element.
 */
final class SaveClickListener2 implements View.OnClickListener {

    private AnswerSheetCanvasPanel maker;

    SaveClickListener2(AnswerSheetCanvasPanel maker) {
        this.maker = maker;
    }

    @Override
    public void onClick(View v) {
        // Writes the file only if the canvas changed; emits saveSignal unless that write fails.
        maker.saveSheetImage();
    }
}
