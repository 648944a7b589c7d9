/*
 * When the right flip layout reports its panel hidden, closes it without animation, notifying the
 * callback.
 */
package belrenor.ux.minibar;


final class RightPanelHideListener implements RightFlipCallback {
    private MinibarPanel panel;

    RightPanelHideListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onHidden() {
        panel.closePanel(false);
    }
}
