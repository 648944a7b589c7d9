/*
 * Worker loop that waits for one drawSemaphore permit per pass and exits once surfaceReady is
 * false. It swaps pendingRefreshRect into refreshRect and clears it under that rect's lock, then
 * repaints outside the lock. An interrupt ends it quietly.
 */
package belrenor.ux.whiteboard;

final class QueueWorker implements Runnable {
    private SbCanvas canvas;

    QueueWorker(SbCanvas canvas) { this.canvas = canvas; }

    private void processQueue() throws InterruptedException {
        while (true) {
            canvas.drawSemaphore.acquire();
            if (!canvas.surfaceReady) return;
            synchronized (canvas.pendingRefreshRect) {
                canvas.refreshRect.set(canvas.pendingRefreshRect);
                canvas.pendingRefreshRect.setEmpty();
            }
            canvas.refreshSurface(canvas.refreshRect);
        }
    }

    @Override
    public final void run() {
        try {
            processQueue();
        } catch (InterruptedException ignored) {
            return;
        }
    }
}
