package belrenor.ux.whiteboard;

/** Told which width (and its index in the selector) the user picked. */
public interface ScoreSelectedListener {
    /**
     * WhiteboardView gives the width to the board and the index to the toolbar.
     */
    void onWidthSelected(int width, int index);
}
