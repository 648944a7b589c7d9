/*
 * On each timer firing, posts a runnable to the binder's handler, so the native feedback runs on
 * the handler's thread rather than the timer's.
 */
package belrenor.network;

import java.util.TimerTask;

final class MainTimeTask extends TimerTask {
    private MonitorJNIBinder binder;
    protected int eventId = 0;

    public MainTimeTask(MonitorJNIBinder binder, int eventId) {
        this.binder = binder;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        binder.handler.post(new MainTimeRunnable(this));
    }
}
