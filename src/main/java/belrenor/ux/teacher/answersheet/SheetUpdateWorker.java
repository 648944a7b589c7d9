/*
 * Each permit released on drawPermit wakes this draw loop, which copies and clears the pending
 * dirty rectangle under that rectangle's lock and then redraws the copied area outside the lock.
 */
package belrenor.ux.teacher.answersheet;

final class SheetUpdateWorker implements Runnable {
    private BoardSurfaceView owner;

    SheetUpdateWorker(BoardSurfaceView boardSurfaceView) {
        owner = boardSurfaceView;
    }

    private void consumeLoop() throws InterruptedException {
        while (true) {
            owner.drawPermit.acquire();
            // Stopping needs drawRunning cleared and then a permit released, because the flag is
            // read only after acquire returns; an interrupt also ends the loop quietly.
            if (!owner.drawRunning) {
                return;
            }
            synchronized (owner.pendingDirtyRect) {
                owner.scratchRect.set(owner.pendingDirtyRect);
                owner.pendingDirtyRect.setEmpty();
            }
            owner.drawToSurface(owner.scratchRect);
        }
    }

    @Override
    public final void run() {
        try {
            consumeLoop();
        } catch (InterruptedException e) {
        }
    }
}
