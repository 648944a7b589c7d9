/*
 * Ends a left fling on the view's thread. It hides the layout, parks its scroll at layoutWidth,
 * then notifies flipListener if one is set.
 */
package belrenor.ux.minibar;

import android.view.View;

final class LeftFlipHideRunnable implements Runnable {

	private FlingTimerTask task;

	LeftFlipHideRunnable(FlingTimerTask timertask) {
		task = timertask;
	}

	@Override
	public final void run() {
		task.layout.setVisibility(View.INVISIBLE);
		task.layout.scrollTo(task.layout.layoutWidth, 0);
		if (task.layout.flipListener != null)
			task.layout.flipListener.onHidden();
	}
}
