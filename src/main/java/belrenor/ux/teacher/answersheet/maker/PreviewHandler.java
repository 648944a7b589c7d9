/*
 * Handles message 1 posted by BitmapCropTask. It shows the cropped screenshot framed in orange,
 * updates the finish button label with the shot count, and saves the unframed bitmap to the
 * panel's savePath.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import belrenor.classroom.teacher.R;

final class PreviewHandler extends Handler {

    private ScreenshotPanel context;

    PreviewHandler(ScreenshotPanel ctx) {
        context = ctx;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            Bitmap bmpWithFrame = context.addOrangeBorder(context.screenshot);
            context.previewImage.setImageBitmap(bmpWithFrame);
            // Appending "(%d)" lets String.format put the count after the label; with shotCount 3
            // the button reads the label followed by (3).
            String label = context.activity.getString(R.string.shareboard_finish_graph) + "(%d)";
            String finishText = String.format(label, context.shotCount);
            context.finishButton.setText(finishText);
            // The saved file holds the cropped screenshot, not the framed preview copy.
            context.saveBitmap(context.screenshot);
        }
    }
}
