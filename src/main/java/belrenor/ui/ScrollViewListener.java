package belrenor.ui;

import android.view.View;

/**
 * Told the new horizontal offset each time an ObservableHScrollView scrolls.
 */
public interface ScrollViewListener
{
    /**
     * view is the scroll view that moved, and scrollX is its new offset in pixels.
     */
    void onScrollChanged(View view, int scrollX);
}
