package belrenor.ux.minibar;

import belrenor.ui.FlipListener;

/**
 * Reports the selection once the flip layout says the panel is hidden.
 */
final class RightPanelHideListener implements FlipListener {
    private MinibarPanel panel;

    RightPanelHideListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onFlipHidden() {
        panel.closePanel(false);
    }
}
