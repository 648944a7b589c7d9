/*
 * Posted by SurveyTimerTask; sends the task's time to TSurveyJNIBinder's static time feedback.
 */
package belrenor.network;

final class SurveyTimeCallback implements Runnable {
	private SurveyTimerTask task;

	SurveyTimeCallback(SurveyTimerTask surveyTimerTask) {
		task = surveyTimerTask;
	}

	@Override
	public final void run() {
		TSurveyJNIBinder.JNIJTCMainTimeFeedback(task.time);
	}
}
