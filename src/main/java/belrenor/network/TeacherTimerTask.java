/*
 * Each time the Timer runs it, posts a callback onto the binder's handler so feedback leaves the
 * timer thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class TeacherTimerTask extends TimerTask {
	
	private TeacherJNIBinder binder;
	
	public TeacherTimerTask(TeacherJNIBinder binder, int time) {
		this.binder = binder;
		this.time = time;
	}

	@Override
	public final void run() {
		binder.handler.post(new TeacherTimeCallback(this));
	}

	/**
	 * The callback reads this when it runs.
	 */
	protected int time = 0;
};
