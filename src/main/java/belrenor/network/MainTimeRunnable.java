/*
 * When run, passes the owning task's event id to the native main-timer feedback call.
 */
package belrenor.network;

final class MainTimeRunnable implements Runnable {

    private MainTimeTask task;

    MainTimeRunnable(MainTimeTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MonitorJNIBinder.JNIJTCMainTimeFeedback(task.eventId);
    }
}
