/*
 * Attached in getView to each row's list layout. Returning true from onTouch marks the event as
 * handled, so the layout's own touch handling never sees it.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

// Swallows every touch on the row layout
final class ConsumeTouchListener implements View.OnTouchListener {
    private AnswerSheetAdapter adapter;

    ConsumeTouchListener(AnswerSheetAdapter answersheetadapter) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
