/*
 * Touch handler for the score minus button. A press shows the pressed style, sets the shared
 * hasChanges flag and starts a DecrementRepeatThread; a release or cancel restores the style and
 * clears the flag, which ends that thread's loop.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.MotionEvent;
import android.view.View;

import belrenor.classroom.teacher.R;

final class DecrementTouchListener implements View.OnTouchListener {

    final AnswerSheetCanvasPanel owner;

    DecrementTouchListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN shows the pressed style and starts repeating decrements.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.scoreMinusButton.setBackgroundResource(R.drawable.button_style4_pressed);
            // Set before the thread starts, so the new thread's loop finds it true.
            owner.hasChanges = true;
            new DecrementRepeatThread(this).start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.scoreMinusButton.setBackgroundResource(R.drawable.button_style4_normal);
            owner.hasChanges = false;
        }

        // Returning true consumes every event, so the view's own click handling never receives
        // these touches.
        return true;
    }
}
