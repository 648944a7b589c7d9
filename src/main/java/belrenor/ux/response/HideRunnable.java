/*
 * Posted to the flip content's UI thread when the scroll timer finishes. It repeats
 * FlipHideListener's end steps: hide, reset the scroll, then ask the listener to switch views.
 */
package belrenor.ux.response;

import android.util.Log;
import android.view.View;

final class HideRunnable implements Runnable {
	private ScrollTimerTask task;

	HideRunnable(ScrollTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.content.setVisibility(View.INVISIBLE);
		this.task.content.scrollTo(0, 0);

		if (this.task.content.listener != null) {
			Log.d("java-hh", "mFlipLayout.setOnFlipHideListener");
			this.task.content.listener.switchView();
		}
	}
}
