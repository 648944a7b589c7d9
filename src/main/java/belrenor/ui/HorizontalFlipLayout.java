package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Panel that slides in from its right edge and back out. Shown means visible; once it has slid
 * out it is gone, giving up its space, and its flip listener is told. The state listener hears
 * every change.
 */
public class HorizontalFlipLayout extends FrameLayout
{
    private static final int DURATION_MS = 300;
    private FlipListener flipListener;
    private FlipStateListener2 flipStateListener;

    public HorizontalFlipLayout(Context context)
    {
        super(context);
    }

    public HorizontalFlipLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalFlipLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setFlipListener(FlipListener listener)
    {
        flipListener = listener;
    }

    public final void setFlipStateListener(FlipStateListener2 listener)
    {
        flipStateListener = listener;
    }

    /**
     * Slides the panel in when it is hidden, out when it is shown.
     */
    public final void flip()
    {
        setOpen(getVisibility() != View.VISIBLE);
    }

    public final void setOpen(boolean open)
    {
        // Already in the requested state, so there is no animation and no callback.
        if (open == (getVisibility() == View.VISIBLE))
        {
            return;
        }
        // X offsets are fractions of the view's own width. 1f is one width to the right, past its
        // edge, and 0f is its place.
        TranslateAnimation animation = open
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION_MS);
        if (open)
        {
            // Made visible before animating in, because a GONE view draws no animation.
            setVisibility(View.VISIBLE);
            startAnimation(animation);
            if (flipStateListener != null)
            {
                // Told when the slide-in starts, not when it ends.
                flipStateListener.onFlipStateChanged(true);
            }
        }
        else
        {
            // The view stays VISIBLE while it slides out. Until the end hides it, setOpen(true)
            // returns at once, and flip() starts the slide-out over.
            animation.setAnimationListener(new SlideOutListener());
            startAnimation(animation);
        }
    }

    /**
     * Hides the panel once it has slid out, then tells the listeners.
     */
    private final class SlideOutListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // GONE frees the panel's layout space. The listeners are told after it is hidden, the
            // state listener first.
            setVisibility(View.GONE);
            if (flipStateListener != null)
            {
                flipStateListener.onFlipStateChanged(false);
            }
            if (flipListener != null)
            {
                flipListener.onFlip();
            }
        }
    }
}
