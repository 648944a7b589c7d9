/*
 * Runs the panel's animation on the handler's thread. MSG_ANIMATE advances one step,
 * MSG_PREPARE_ANIMATION prepares and then steps within the same dispatch, MSG_FINISH_ANIMATION
 * finishes, and other codes are ignored. The no-argument Handler constructor binds it to the
 * creating thread's Looper.
 */
package belrenor.ux.minibar;

import android.os.Handler;
import android.os.Message;

final class MiniBarHandler extends Handler {
	static final int MSG_ANIMATE = 1000;
	static final int MSG_PREPARE_ANIMATION = 2000;
	static final int MSG_FINISH_ANIMATION = 4000;

	private MiniBarPanel panel;

	private MiniBarHandler(final MiniBarPanel minibarPanel) {
		panel = minibarPanel;
	}

	MiniBarHandler(final MiniBarPanel minibarPanel, byte unused) {
		this(minibarPanel);
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case MSG_ANIMATE:
				MiniBarPanel.stepAnimation(panel);
				break;
			case MSG_PREPARE_ANIMATION:
				MiniBarPanel.prepareAnimation(panel);
				MiniBarPanel.stepAnimation(panel);
				break;
			case MSG_FINISH_ANIMATION:
				MiniBarPanel.finishAnimation(panel);
				break;
			default:
				break;
		}
	}
}
