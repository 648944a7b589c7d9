package belrenor.ui;

import android.content.Context;

/**
 * Tapping the floating button swaps it with the floating control view.
 */
public interface FloatButtonListener
{
    /**
     * context is the floating button's own context.
     */
    void toggleFloatView(Context context);
}
