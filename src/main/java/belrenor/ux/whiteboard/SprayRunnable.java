/*
 * Runs on the UI handler for each CanvasPostTask tick and sprays dots only while the spray gun is
 * active and points exist.
 */
package belrenor.ux.whiteboard;

final class SprayRunnable implements Runnable {
    private CanvasPostTask task;

    SprayRunnable(CanvasPostTask task) { this.task = task; }

    @Override
    public final void run() {
        if (task.canvas.graphTool != null && task.canvas.graphTool.getPointCount() > 0 && DrawType.DT_SPRAYGUN == task.canvas.currentTool) {
            SbCanvas.sprayDots(task.canvas);
        }
    }
}
