package belrenor.ux.whiteboard;

import android.os.Handler;
import android.os.Message;

/**
 * Enable back button once the delay after opening the detail view has passed.
 * 
 */
final class DelayedEnableHandler extends Handler {
	private FreeDrawPanel panel;

	DelayedEnableHandler(FreeDrawPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message message) {
		// 1000 is the what code sent by HideDetailTask. Back stays disabled while demo is checked.
		if (message.what == 1000) {
			if (!panel.demoButton.isChecked()) {
				panel.backButton.setEnabled(true);
			}
		}
	}
}
