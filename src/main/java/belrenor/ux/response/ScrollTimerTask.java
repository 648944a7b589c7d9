/*
 * Animates the flip content from a timer thread. Each run grows swipeThreshold and posts a scroll,
 * and once the target is reached it cancels the timer and posts the hide steps.
 */
package belrenor.ux.response;

import java.util.TimerTask;

final class ScrollTimerTask extends TimerTask {
	private int targetOffset;
	final FlipGroupEditContent content;

	ScrollTimerTask(FlipGroupEditContent content, int targetOffset) {
		this.content = content;
		this.targetOffset = targetOffset;
	}

	@Override
	public final void run() {
		if (this.content.swipeThreshold < this.targetOffset) {
			// Starting from 0 with a target of 25, the threshold steps to 10, 20 and 30, and the
			// next run hides the content.
			this.content.swipeThreshold += 10;
			this.content.post(new ScrollRunnable(this));
		} else {
			this.content.timer.cancel();
			this.content.post(new HideRunnable(this));
		}
	}
}
