package belrenor.ui;

/**
 * Told when a splitter hides or shows its left view: hidden is the new state, byUser is true when
 * the user dragged the splitter.
 */
public interface SplitterListener
{
    /**
     * byUser false means the change came from code, not a drag.
     */
    void onSplitterChanged(boolean hidden, boolean byUser);
}
