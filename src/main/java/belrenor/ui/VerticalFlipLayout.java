package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * Panel that drops down over its parent (flipForward) and rolls back up (flipBack). The callback
 * is told each time it flips.
 */
public class VerticalFlipLayout extends FrameLayout
{
    private static final int DURATION_MS = 300;
    int scrollOffset;
    Timer timer;
    OnFlipHideListener onFlipHideListener;
    private FlipListener callback;

    public VerticalFlipLayout(Context context)
    {
        super(context);
    }

    public VerticalFlipLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalFlipLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setCallback(FlipListener callback)
    {
        this.callback = callback;
    }

    /**
     * Drops the panel in from above; FlipShowListener makes it visible as the drop starts.
     */
    public final void flipForward()
    {
        // Y runs from -1 to 0 of the panel's own height, so it starts one full height above and
        // ends in place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION_MS);
        animation.setAnimationListener(new FlipShowListener(this));
        startAnimation(animation);
        // The callback fires as the flip starts, not when it ends.
        if (callback != null)
        {
            callback.onFlip();
        }
    }

    /**
     * Rolls the panel up by its height in steps on a timer; FlipAnimationTask hides it at the end.
     */
    public final void flipBack()
    {
        // A roll-up still running is cancelled first so two tasks never move the panel at once.
        if (timer != null)
        {
            timer.cancel();
        }
        // The new task counts its offset up from 0.
        scrollOffset = 0;
        timer = new Timer();
        // The height is read now. The first step runs at once, then one every 10 ms.
        timer.schedule(new FlipAnimationTask(this, getHeight()), 0, 10);
        if (callback != null)
        {
            callback.onFlip();
        }
    }
}
