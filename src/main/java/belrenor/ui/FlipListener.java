package belrenor.ui;

/**
 * Told when a flip layout has flipped its panel away.
 */
public interface FlipListener
{
    /**
     * Called only after the slide-out ends and the panel is gone.
     */
    void onFlip();
}
