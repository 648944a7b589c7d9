package belrenor.ux.whiteboard;

/** Told the colour picked in a MoreColorView, and when the view's button closes it. */
public interface ColorPickListener {
    /**
     * Called on every pick in the wheel; the dialog acts on it only when auto dismiss is on.
     */
    void onColorPicked(int color);

    void onDismiss();
}
