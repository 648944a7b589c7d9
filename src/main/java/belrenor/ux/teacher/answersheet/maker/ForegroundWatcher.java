/*
 * Polls once a second on its own thread until the overlay reports the app in the foreground. It
 * then sends message 3, which makes ScreenshotHandler dismiss the overlay.
 */
package belrenor.ux.teacher.answersheet.maker;

final class ForegroundWatcher implements Runnable {

    private ScreenshotOverlay ctx;

    ForegroundWatcher(ScreenshotOverlay ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void run() {
        try {
            do {
                Thread.sleep(1000L);
            } while (!ctx.isAppInForeground());
            ctx.handler.sendEmptyMessage(3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
