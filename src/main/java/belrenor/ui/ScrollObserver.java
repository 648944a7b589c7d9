package belrenor.ui;

/**
 * Asked by an ObservableVScrollView on each touch whether it should take the touch for itself.
 */
public interface ScrollObserver
{
    /**
     * True makes the scroll view take the rest of the gesture from its children.
     */
    boolean interceptScroll();
}
