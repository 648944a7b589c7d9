package belrenor.ui;

import android.content.Context;

/**
 * The floating view's fullscreen / windowed button.
 */
public interface FullscreenToggleListener
{
    void toggleFullscreen(Context context);
}
