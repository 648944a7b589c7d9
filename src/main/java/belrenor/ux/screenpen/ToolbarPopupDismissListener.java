/*
 * Whenever the toolbar popup closes, by any path, calls simulateTouch on the panel's floating
 * button.
 */
package belrenor.ux.screenpen;

import android.widget.PopupWindow;

final class ToolbarPopupDismissListener implements PopupWindow.OnDismissListener {

	private ScreenPenPanel panel;

	ToolbarPopupDismissListener(ScreenPenPanel panel) {
		this.panel = panel;
	}

	public final void onDismiss() {
		this.panel.floatButton.simulateTouch();
	}
}
