/*
 * Right-side fling: each tick subtracts the step from scrollOffset and posts a scroll. Once the
 * offset's magnitude reaches parentWidth, it cancels the timer and posts a hide. For example,
 * parentWidth 800 with velocity 100 gives a step of 8.
 */
package belrenor.ux.minibar;

import java.util.TimerTask;

final class FlingTimerTask2 extends TimerTask {

	private int step = 0;
	final MinibarRightFlipLayout layout;

	public FlingTimerTask2(MinibarRightFlipLayout view, float velocity) {
		layout = view;
		step = Math.min(Math.round(Math.abs(layout.parentWidth * velocity / 10000f)), 10);
	}

	@Override
	public final void run() {
		layout.scrollOffset -= step;
		if (-layout.scrollOffset < layout.parentWidth) {
			layout.post(new RightFlipScrollRunnable(this));
		} else {
			layout.animTimer.cancel();
			layout.post(new RightFlipHideRunnable(this));
		}
	}
}
