/*
 * Applies the right fling task's current scrollOffset, which moves toward negative values, to its
 * layout.
 */
package belrenor.ux.minibar;

final class RightFlipScrollRunnable implements Runnable {

	private FlingTimerTask2 task;

	RightFlipScrollRunnable(FlingTimerTask2 timertask) {
		task = timertask;
	}

	@Override
	public final void run() {
		task.layout.scrollTo(task.layout.scrollOffset, 0);
	}
}
