/*
 * Posted by TeacherTimerTask; passes the task's time to TeacherJNIBinder's static time feedback.
 */
package belrenor.network;

final class TeacherTimeCallback implements Runnable {
	private TeacherTimerTask task;

	TeacherTimeCallback(TeacherTimerTask teacherTimerTask) {
		task = teacherTimerTask;
	}

	@Override
	public final void run() {
		TeacherJNIBinder.JNIJTCMainTimeFeedback(task.time);
	}
}
