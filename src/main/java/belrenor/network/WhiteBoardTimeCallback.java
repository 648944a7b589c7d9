/*
 * Posted by WhiteBoardTimerTask; sends the task's time to WhiteBoardJNIBinder's static time
 * feedback.
 */
package belrenor.network;

final class WhiteBoardTimeCallback implements Runnable {
	private WhiteBoardTimerTask task;

	WhiteBoardTimeCallback(WhiteBoardTimerTask whiteBoardTimerTask) {
		task = whiteBoardTimerTask;
	}

	@Override
	public final void run() {
		WhiteBoardJNIBinder.JNIJTCMainTimeFeedback(task.time);
	}
}
