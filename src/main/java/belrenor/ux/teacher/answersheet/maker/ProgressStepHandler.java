/*
 * Handler that turns message codes into single steps of the owner's score through setScore; it
 * ignores any other code.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.Handler;
import android.os.Message;

final class ProgressStepHandler extends Handler {

    private AnswerSheetCanvasPanel owner;

    ProgressStepHandler(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    // 1 decrements and 2 increments the score, kept within 1..100
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                int value = owner.score - 1;
                // At the low end a score of 1 stays at 1 instead of dropping to 0.
                owner.setScore(value <= 0 ? 1 : value);
                break;
            }
            case 2: {
                int value = owner.score + 1;
                // At the top 100 plus one stays at 100.
                owner.setScore(value <= 100 ? value : 100);
                break;
            }
            default:
                break;
        }
    }
}
