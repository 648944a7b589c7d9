/*
 * Timer task that calls sendCanvasFile(false) when it fires; RestartTimerTask schedules it 500 ms
 * ahead.
 */
package belrenor.ux.whiteboard;

import java.util.TimerTask;

final class DelayedRefreshTask extends TimerTask {
    private SbCanvas canvas;

    private DelayedRefreshTask(SbCanvas canvas) { this.canvas = canvas; }

    DelayedRefreshTask(SbCanvas canvas, byte marker) { this(canvas); }

    @Override
    public final void run() {
        canvas.sendCanvasFile(false);
    }
}
