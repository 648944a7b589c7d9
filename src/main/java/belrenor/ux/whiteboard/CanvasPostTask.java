/*
 * Timer task that posts a SprayRunnable to the canvas UI handler on every tick.
 */
package belrenor.ux.whiteboard;

import java.util.TimerTask;

final class CanvasPostTask extends TimerTask {
    final SbCanvas canvas;

    CanvasPostTask(SbCanvas canvas) { this.canvas = canvas; }

    @Override
    public final void run() {
        canvas.uiHandler.post(new SprayRunnable(this));
    }
}
