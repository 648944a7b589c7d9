/*
 * Opens the toolbar popup just under the floating button and flips the panel's toolbarShown flag,
 * as a float-button click would. It then schedules PopupDismissTask to close the popup 2500 ms
 * later on this thread's Looper.
 */
package belrenor.ux.screenpen;

import android.os.Handler;

final class PopupShowTask implements Runnable {

	final ScreenPenInitTask initTask;

	PopupShowTask(ScreenPenInitTask initTask) {
		this.initTask = initTask;
	}

	public final void run() {
		int[] loc = new int[2];
		this.initTask.panel.floatButton.getLocationOnScreen(loc);
		this.initTask.panel.toolbarShown = !this.initTask.panel.toolbarShown;
		this.initTask.panel.toolbarPopup.showAtLocation(this.initTask.panel.canvas, 0, loc[0],
				loc[1] + this.initTask.panel.floatButton.getHeight());
		// Hide the toolbar again after a short moment.
		Handler handler = new Handler();
		handler.postDelayed(new PopupDismissTask(this), 2500L);
	}
}
