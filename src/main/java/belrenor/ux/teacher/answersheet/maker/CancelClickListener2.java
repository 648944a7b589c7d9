/*
 * Forwards a click to the panel's cancelSignal with no arguments; whatever is connected to that
 * signal decides how editing is abandoned.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

/**
 * Signals that editing was cancelled.
 */
final class CancelClickListener2 implements View.OnClickListener {

    private AnswerSheetCanvasPanel maker;

    CancelClickListener2(AnswerSheetCanvasPanel maker) {
        this.maker = maker;
    }

    @Override
    public void onClick(View v) {
        maker.cancelSignal.dispatch(new Object[0]);
    }
}
