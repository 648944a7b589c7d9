package belrenor.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the floating button goes to its listener; a drag moves the button's window.
 */
final class FloatGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final FloatImageButton button;

    FloatGestureListener(FloatImageButton button, byte marker)
    {
        this.button = button;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        // Claiming the down event lets GestureDetector go on to report taps and scrolls.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        if (button.touchListener != null)
        {
            button.touchListener.toggleFloatView(button.getContext());
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Without window params, drags are ignored and only taps act.
        if (button.layoutParams != null)
        {
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves the window with the finger.
            button.layoutParams.x -= (int) distanceX;
            button.layoutParams.y -= (int) distanceY;
            View window = button.getRootView();
            // The whole window moves, because the root view's layout is updated.
            button.windowManager.updateViewLayout(window, button.layoutParams);
        }
        return true;
    }
}
