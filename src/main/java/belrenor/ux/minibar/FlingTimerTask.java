/*
 * On each timer tick, adds the step (capped at 10) to the left layout's scrollOffset and posts a
 * scroll. Once the offset reaches layoutWidth, it cancels the timer and posts the hide.
 */
package belrenor.ux.minibar;

import java.util.TimerTask;

final class FlingTimerTask extends TimerTask {

	private int step = 0;
	final MinibarLeftFlipLayout layout;

	public FlingTimerTask(MinibarLeftFlipLayout view, float velocity) {
		layout = view;
		step = Math.min(Math.round(Math.abs(layout.parentWidth * velocity / 10000f)), 10);
	}

	@Override
	public final void run() {
		layout.scrollOffset += step;
		if (layout.scrollOffset < layout.layoutWidth) {
			layout.post(new LeftFlipScrollRunnable(this));
		} else {
			layout.animTimer.cancel();
			layout.post(new LeftFlipHideRunnable(this));
		}
	}
}
