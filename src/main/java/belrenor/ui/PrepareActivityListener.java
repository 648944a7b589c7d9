package belrenor.ui;

import android.content.Context;

/**
 * The floating view's button that opens the screen activity (pen over the screen).
 */
public interface PrepareActivityListener
{
    /**
     * context is what the implementation starts the screen activity from.
     */
    void prepareActivity(Context context);
}
