package belrenor.cloud.ux.common;

import android.view.View;

/**
 * Click listener that ignores clicks following the last handled click within a
 * short period of time.
 */
public abstract class ThrottledClickListener implements View.OnClickListener
{
    public ThrottledClickListener()
    {
    }

    private static final int MIN_CLICK_INTERVAL = 500;
    /**
     * Static, so one handled click blocks every throttled listener in the process for 500 ms, not
     * just this one.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v)
    {
        long currentClickTime = System.currentTimeMillis();
        // A gap equal to the interval passes, so clicks at 0 ms and 500 ms both run.
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_INTERVAL)
        {
            lastClickTime = currentClickTime;
            onThrottledClick(v);
        }
    }

    /**
     * Override this method instead of {@code onClick(View)}
     * 
     * @param v is the clicked view.
     */
    public abstract void onThrottledClick(View v);
}
