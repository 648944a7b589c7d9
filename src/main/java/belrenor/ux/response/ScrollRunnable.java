/*
 * Applies the negated swipeThreshold as the content's vertical scroll, running on the view's UI
 * thread.
 */
package belrenor.ux.response;

final class ScrollRunnable implements Runnable {
	private ScrollTimerTask task;

	ScrollRunnable(ScrollTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.content.scrollTo(0, -this.task.content.swipeThreshold);
	}
}
