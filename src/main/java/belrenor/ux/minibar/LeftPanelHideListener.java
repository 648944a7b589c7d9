/*
 * When the left flip layout reports its panel hidden, closes it without animation, notifying the
 * callback.
 */
package belrenor.ux.minibar;


final class LeftPanelHideListener implements LeftFlipCallback {
    private MinibarPanel panel;

    LeftPanelHideListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onHidden() {
        panel.closePanel(false);
    }
}
