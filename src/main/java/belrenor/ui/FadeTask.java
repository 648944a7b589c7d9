package belrenor.ui;

import java.util.TimerTask;

/**
 * Dims a floating button that has not been touched for a while.
 */
final class FadeTask extends TimerTask
{
    private static final long IDLE_MS = 3000;
    private static final int IDLE_ALPHA = 100;
    private final FloatImageButton button;

    FadeTask(FloatImageButton button)
    {
        this.button = button;
    }

    @Override
    public final void run()
    {
        // Checked against the latest touch on each run, so the button stays bright until 3000 ms
        // pass without a touch.
        if (System.currentTimeMillis() - button.lastTouchTime >= IDLE_MS)
        {
            // The alpha change is posted so the view is changed on the handler's thread, not the
            // timer's.
            button.handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    button.setAlpha(IDLE_ALPHA);
                }
            });
        }
    }
}
