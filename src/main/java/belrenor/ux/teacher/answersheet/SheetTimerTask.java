/*
 * Each timer firing posts a SheetTickRunnable to the board's UI handler, so the tick runs off the
 * timer thread.
 */
package belrenor.ux.teacher.answersheet;

import java.util.TimerTask;

final class SheetTimerTask extends TimerTask {
    final BoardSurfaceView owner;

    SheetTimerTask(BoardSurfaceView boardSurfaceView) {
        owner = boardSurfaceView;
    }

    @Override
    public final void run() {
        owner.uiHandler.post(new SheetTickRunnable(this));
    }
}
