/*
 * Forwards drag moves on the splitter to resizeByDrag and consumes every touch event.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

final class SplitterTouchListener implements View.OnTouchListener {
    private AnswerSheetSplitterView splitter;

    SplitterTouchListener(AnswerSheetSplitterView answerSheetSplitterView) {
        this.splitter = answerSheetSplitterView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Drag (ACTION_MOVE) is only handled for a horizontal splitter.
        if (MotionEvent.ACTION_MOVE == event.getAction() && this.splitter.getOrientation() == 0) {
            this.splitter.resizeByDrag(event);
        }
        // Returning true even for ACTION_DOWN keeps Android delivering the following ACTION_MOVE
        // events to this listener.
        return true;
    }
}
