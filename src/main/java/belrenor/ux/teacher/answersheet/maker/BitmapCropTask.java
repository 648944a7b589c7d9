/*
 * Crops the status bar and navigation bar bands off a full-screen bitmap on a worker thread,
 * stores the result in the panel's screenshot field, and posts message 1 to the panel's handler.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;

final class BitmapCropTask implements Runnable {

    private int statusHeight;
    private int naviHeight;
    private Bitmap srcImg;
    private ScreenshotPanel ctx;

    BitmapCropTask(ScreenshotPanel screenshotPanel, Bitmap src, int status, int navi) {
        ctx = screenshotPanel;
        srcImg = src;
        statusHeight = status;
        naviHeight = navi;
    }

    @Override
    public final void run() {
        // Keeps the full width and the rows from statusHeight up to height minus naviHeight. For a
        // 1920-row image with 72 and 144, that is 1704 rows starting at row 72.
        ctx.screenshot = Bitmap.createBitmap(srcImg, 0, statusHeight, srcImg.getWidth(), srcImg.getHeight() - naviHeight - statusHeight, null, true);
        ctx.handler.sendEmptyMessage(1);
    }
}
