/*
 * Ends a right fling on the view's thread. It hides the layout, resets its scroll to 0, then
 * notifies flipListener if one is set.
 */
package belrenor.ux.minibar;

import android.view.View;

final class RightFlipHideRunnable implements Runnable {

	private FlingTimerTask2 task;

	RightFlipHideRunnable(FlingTimerTask2 timertask) {
		task = timertask;
	}

	@Override
	public final void run() {
		task.layout.setVisibility(View.INVISIBLE);
		task.layout.scrollTo(0, 0);
		if (task.layout.flipListener != null)
			task.layout.flipListener.onHidden();
	}
}
