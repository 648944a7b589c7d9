package belrenor.ui;

/**
 * The floating view's button that restarts the broadcast.
 */
public interface RefreshFloatViewListener
{
    /**
     * Runs when the restart button is pressed; no arguments are passed.
     */
    void refreshFloatView();
}
