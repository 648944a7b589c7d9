/*
 * Render loop in which each permit on the binder's frame semaphore is one wake. When no frames are
 * pending, it draws the screen bitmap into the rotated bitmap, if one exists, turned about the
 * center by the binder's rotation. It then dispatches whichever bitmap is current to the
 * screen-bitmap listeners. It ends when a wake finds renderRunning cleared or when the thread is
 * interrupted.
 */
package belrenor.network;

import android.graphics.Canvas;

final class MonitorFrameLoop implements Runnable {

    private MonitorJNIBinder binder;

    MonitorFrameLoop(MonitorJNIBinder binder) {
        this.binder = binder;
    }

    private void pumpFrames() throws InterruptedException {
        for (; ; ) {
            // To stop the loop, renderRunning must be cleared before a permit is released;
            // otherwise the loop stays blocked here.
            binder.frameSignal.acquire();
            if (!binder.renderRunning) {
                return;
            }
            if (binder.getAvailableFrames() <= 0) {
                if (binder.rotatedBitmap != null) {
                    Canvas canvas = new Canvas(binder.rotatedBitmap);
                    // At 90 or 270 degrees, width and height swap. For a 1080x1920 target, it
                    // translates by 540,960, rotates, then translates by -960,-540.
                    if (binder.rotation == 90 || binder.rotation == 270) {
                        canvas.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
                        canvas.rotate(binder.rotation);
                        canvas.translate(-binder.rotatedBitmap.getHeight() / 2, -binder.rotatedBitmap.getWidth() / 2);
                    } else {
                        canvas.translate(binder.rotatedBitmap.getWidth() / 2, binder.rotatedBitmap.getHeight() / 2);
                        canvas.rotate(binder.rotation);
                        canvas.translate(-binder.rotatedBitmap.getWidth() / 2, -binder.rotatedBitmap.getHeight() / 2);
                    }
                    canvas.drawBitmap(binder.screenBitmap, 0f, 0f, null);
                }
                binder.screenBitmapEvent.dispatch(new Object[]{binder.rotatedBitmap != null ? binder.rotatedBitmap : binder.screenBitmap});
            }
        }
    }

    @Override
    public final void run() {
        try {
            pumpFrames();
        } catch (InterruptedException e) {

        }
    }
}
