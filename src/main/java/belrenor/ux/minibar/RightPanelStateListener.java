/*
 * Closes the right panel without animation, which notifies the selection callback, once the flip
 * layout reports neither hovering nor dragging.
 */
package belrenor.ux.minibar;

final class RightPanelStateListener implements FlipStateListener {
    private MinibarPanel panel;

    RightPanelStateListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onFlipStateChanged(boolean hovering, boolean dragging) {
        if (!hovering && !dragging)
            panel.closePanel(false);
    }
}
