/*
 * Each time the Timer runs it, posts a callback to the binder's handler, moving the feedback off
 * the timer thread.
 */
package belrenor.network;

import java.util.TimerTask;

final class SurveyTimerTask extends TimerTask {
	
	private TSurveyJNIBinder binder;
	
	public SurveyTimerTask(TSurveyJNIBinder binder, int time) {
		this.binder = binder;
		this.time = time;
	}

	@Override
	public final void run() {
		binder.handler.post(new SurveyTimeCallback(this));
	}

	/**
	 * Read when the posted callback runs, not when posted.
	 */
	protected int time = 0;
};
