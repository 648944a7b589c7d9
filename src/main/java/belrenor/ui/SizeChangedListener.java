package belrenor.ui;

/**
 * Told when a view's height changes.
 */
public interface SizeChangedListener
{
    /**
     * Widths are not passed, and oldh is 0 on the first layout.
     */
    void onSizeChanged(int h, int oldh);
}
