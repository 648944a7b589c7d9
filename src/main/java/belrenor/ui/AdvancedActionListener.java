package belrenor.ui;

/**
 * The floating view's advanced-action button.
 */
public interface AdvancedActionListener
{
    /**
     * Takes nothing and returns nothing; called once per button press.
     */
    void advancedAction();
}
