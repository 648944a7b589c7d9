package belrenor.ui;

/**
 * Told each time a flip layout shows (true) or hides (false) its panel.
 */
public interface FlipStateListener2
{
    /**
     * true is sent as the slide-in starts; false only after the slide-out ends.
     */
    void onFlipStateChanged(boolean isShowFront);
}
