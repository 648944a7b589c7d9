/*
 * Runs on the board's UI handler and calls sprayTick only while a current graph with at least one
 * point exists and the draw type is the spray gun.
 */
package belrenor.ux.teacher.answersheet;

import belrenor.ux.whiteboard.DrawType;

final class SheetTickRunnable implements Runnable {
    private SheetTimerTask task;

    SheetTickRunnable(SheetTimerTask timerTask) {
        task = timerTask;
    }

    @Override
    public final void run() {
        if ((task.owner.currentGraph != null)
                && (task.owner.currentGraph.getPointCount() > 0)
                && (DrawType.DT_SPRAYGUN == task.owner.drawType)) {
            task.owner.sprayTick();
        }
    }
}
