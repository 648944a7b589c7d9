/*
 * Turns the encoded image bytes from a camera shot into a bitmap, rotates it by the degree the
 * view computes, and hands the full-size result to the view's overlay. It then stretches a copy to
 * the preview size, saves that copy, dispatches it through the view's bitmap callback and releases
 * the camera. All state lives in the CameraPreviewView fields it reads and writes.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import belrenor.ui.BarMath;

final class CameraPictureCallback implements Camera.PictureCallback {

    private CameraPreviewView view;

    CameraPictureCallback(CameraPreviewView view) {
        this.view = view;
    }

    CameraPictureCallback(CameraPreviewView view, byte unused) {
        this(view);
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        try {
            Log.d("AnswerSheetMakerCameraView", "onPictureTaken1:" + SystemClock.uptimeMillis());
            // Cleared before any decoding, so the view stops being flagged busy even if a later
            // step throws.
            view.busy = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Log.d("AnswerSheetMakerCameraView",
                    "onPictureTaken nRotateWidth:" + bitmap.getWidth() + " nRotateHeight:" + bitmap.getHeight());
            // A degree of zero skips the copy; otherwise a matrix rotation makes a new bitmap, and
            // 90 swaps width and height.
            int degree = view.computePictureDegree(view.activity, view.cameraInfo);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            // The overlay is created on the first picture and reused for later ones.
            if (view.overlay == null) {
                view.overlay = new BarMath(view.activity);
            }

            view.overlay.saveBitmap(bitmap, false, null, false, false);
            Log.d("AnswerSheetMakerCameraView",
                    "onPictureTaken nOrgWidth:" + bitmap.getWidth() + " nOrgHeight:" + bitmap.getHeight());
            Log.d("AnswerSheetMakerCameraView",
                    "onPictureTaken mCanvasWidth:" + view.previewWidth + " mCanvasHeight:" + view.previewHeight);
            // Stretched to exactly previewWidth by previewHeight, ignoring aspect ratio; this
            // scaled copy, not the full-size one, is saved and dispatched.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, view.previewWidth, view.previewHeight, true);
            Log.d("AnswerSheetMakerCameraView",
                    "onPictureTaken bmpScale.Width:" + scaled.getWidth() + " bmpScale.Height:" + scaled.getHeight());
            Log.d("AnswerSheetMakerCameraView", "onPictureTaken2:" + SystemClock.uptimeMillis());
            view.lastImagePath = view.saveBitmap(scaled);
            view.bitmapCallback.dispatch(new Object[]{scaled});
            view.releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
