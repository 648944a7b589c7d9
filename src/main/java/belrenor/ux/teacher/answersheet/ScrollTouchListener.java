/*
 * Sums the absolute horizontal and vertical movement since ACTION_DOWN. On each move, it lets the
 * row's parent intercept again once vertical travel catches up.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps mostly horizontal drags inside the row's scroll view instead of letting the parent list intercept them.
 */
final class ScrollTouchListener implements View.OnTouchListener {
    /**
     * Coordinates from the previous event, used to compute each move's step.
     */
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    private AnswerStatisticAdapter owner;

    ScrollTouchListener(AnswerStatisticAdapter owner) {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        // Every path returns false, so the scroll view still handles the event itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = false;
                totalDx = 0.0F;
                totalDy = 0.0F;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - lastX);
                float dy = Math.abs(event.getY() - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = event.getX();
                lastY = event.getY();
                // The tag is set by AnswerStatisticAdapter.getView on every bind.
                ScrollTagHolder tag = (ScrollTagHolder) v.getTag();
                // Steps of (5,2) and then (3,6) give totals of 8 and 8, which is not greater, so
                // the parent may intercept again.
                if (totalDx > totalDy) {
                    tag.view.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    tag.view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
