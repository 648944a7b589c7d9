/*
 * Each time the Timer runs it, posts a callback to the binder's handler, so the feedback runs
 * there instead of on the timer thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class WhiteBoardTimerTask extends TimerTask {
	
	private WhiteBoardJNIBinder binder;
	
	public WhiteBoardTimerTask(WhiteBoardJNIBinder binder, int time) {
		this.binder = binder;
		this.time = time;
	}

	@Override
	public final void run() {
		binder.handler.post(new WhiteBoardTimeCallback(this));
	}

	/**
	 * The callback reads this at run time.
	 */
	protected int time = 0;
};
