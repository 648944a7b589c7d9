/*
 * Reacts to the width popup closing by forwarding the event to DrawToolbar's static width-popup
 * dismiss hook.
 */
package belrenor.ux.screenpen;

import android.widget.PopupWindow;

final class WidthPopupDismissListener implements PopupWindow.OnDismissListener {

	private ScreenPenPanel panel;

	WidthPopupDismissListener(ScreenPenPanel panel) {
		this.panel = panel;
	}

	public final void onDismiss() {
		DrawToolbar.onWidthPopupDismiss();
	}
}
