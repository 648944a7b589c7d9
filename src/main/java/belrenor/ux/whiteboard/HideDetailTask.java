/*
 * Timer task scheduled by ThumbnailClickListener. When it runs, it posts message 1000 to the
 * panel's handler, which enables back unless demo is checked.
 */
package belrenor.ux.whiteboard;

import android.os.Message;

import java.util.TimerTask;

final class HideDetailTask extends TimerTask {
	private FreeDrawPanel panel;

	private HideDetailTask(FreeDrawPanel panel) {
		this.panel = panel;
	}

	HideDetailTask(FreeDrawPanel panel, byte b) {
		this(panel);
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1000;
		panel.handler.sendMessage(message);
	}
}
