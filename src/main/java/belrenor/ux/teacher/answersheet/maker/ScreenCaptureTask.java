/*
 * Runs on a worker thread started after the overlay's OK button hides it. It waits 200 ms,
 * captures the screen through the service's binder, stores the bitmap in the overlay, and reports
 * the outcome to the overlay's handler.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.util.Log;

final class ScreenCaptureTask implements Runnable {

    private ScreenshotOverlay ctx;

    ScreenCaptureTask(ScreenshotOverlay ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupted pause is only printed; the capture still runs.
            e.printStackTrace();
        }
        // capture screen
        ctx.captured = ctx.service.mTeacherJNIBinder.mScreenCapJNIBinder.captureScreen();
        // A null capture sends message 2, the failure path; any bitmap sends message 1.
        if (ctx.captured == null) {
            ctx.handler.sendEmptyMessage(2);
        } else {
            ctx.handler.sendEmptyMessage(1);
        }
        // The logged time includes the 200 ms pause.
        Log.v("mytime", "screenshot:" + (System.currentTimeMillis() - startTime) + "ms");
    }
}
