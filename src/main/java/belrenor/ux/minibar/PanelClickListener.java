/*
 * Handles clicks on the panel's side buttons and the views around it. The left and right buttons
 * swap the tick icons and dispatch the chosen side through the panel's sender. The outside area,
 * the setting button and the background start the animated close; clicks on the panel and setting
 * views do nothing.
 */
package belrenor.ux.minibar;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    private MinibarPanel panel;

    PanelClickListener(MinibarPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (v == panel.leftButton) {

            // Only the icons and the dispatched value change here; rightSide stays as built, and
            // setSelectedFunctions restores the ticks to it.
            panel.leftButton.setCompoundDrawablesWithIntrinsicBounds(
                    panel.checkOnDrawable, null, null, null);
            panel.rightButton.setCompoundDrawablesWithIntrinsicBounds(
                    panel.checkOffDrawable, null, null, null);

            // 上报所选的一侧：false 为左侧
            panel.sender.dispatch(new Object[] { false });
        } else if (v == panel.rightButton) {

            panel.leftButton.setCompoundDrawablesWithIntrinsicBounds(
                    panel.checkOffDrawable, null, null, null);
            panel.rightButton.setCompoundDrawablesWithIntrinsicBounds(
                    panel.checkOnDrawable, null, null, null);

            // 上报所选的一侧：true 为右侧
            panel.sender.dispatch(new Object[] { true });
        } else if (v == panel.outsideLayout|| v == panel.settingButton || v == panel.background) {
            // 点击外部区域或设置按钮时收起面板
            panel.closePanel(true);
        } else if (v == panel.panel) {
            // do nothing...
        } else if (v == panel.settingView) {
            // do nothing...
        }
    }
}
