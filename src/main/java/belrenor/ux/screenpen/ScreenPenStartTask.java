/*
 * Posted by createView; it defers once more by posting ScreenPenInitTask with no delay to a new
 * Handler on the current thread.
 */
package belrenor.ux.screenpen;

import android.os.Handler;

final class ScreenPenStartTask implements Runnable {

	private ScreenPenPanel panel;

	ScreenPenStartTask(ScreenPenPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		Handler handler = new Handler();
		handler.postDelayed(new ScreenPenInitTask(this.panel), 0L);
	}
}
