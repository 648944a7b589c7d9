/*
 * Applies the fling task's current scrollOffset to the left layout on the view's thread.
 */
package belrenor.ux.minibar;

final class LeftFlipScrollRunnable implements Runnable {

	private FlingTimerTask task;

	LeftFlipScrollRunnable(FlingTimerTask timertask) {
		task = timertask;
	}

	@Override
	public final void run() {
		task.layout.scrollTo(task.layout.scrollOffset, 0);
	}
}
