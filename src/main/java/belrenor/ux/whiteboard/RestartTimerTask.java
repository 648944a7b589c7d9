/*
 * Flushes packets, then replaces refreshTimer with a new one whose DelayedRefreshTask fires after
 * 500 ms. Cancelling the old timer drops its pending send, so repeated runs within 500 ms send
 * once.
 */
package belrenor.ux.whiteboard;

import java.util.Timer;
import java.util.TimerTask;

final class RestartTimerTask extends TimerTask {
    private SbCanvas canvas;

    private RestartTimerTask(SbCanvas canvas) { this.canvas = canvas; }

    RestartTimerTask(SbCanvas canvas, byte marker) { this(canvas); }

    @Override
    public final void run() {
        canvas.flushPackets();
        if (canvas.refreshTimer != null) {
            canvas.refreshTimer.purge();
            canvas.refreshTimer.cancel();
            canvas.refreshTimer = null;
        }
        canvas.refreshTimer = new Timer();
        canvas.refreshTimer.schedule(new DelayedRefreshTask(canvas, (byte) 0), 500);
    }
}
