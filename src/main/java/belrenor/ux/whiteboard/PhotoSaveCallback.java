/*
 * Receives the JPEG from takePicture, saves it and shrinks it in place to fit the whiteboard's
 * default size. Then it releases the camera and dispatches the file path on photoListener.
 */
package belrenor.ux.whiteboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class PhotoSaveCallback implements Camera.PictureCallback {
    private CameraPreview preview;

    private PhotoSaveCallback(CameraPreview view) {
        this.preview = view;
    }

    PhotoSaveCallback(CameraPreview cameraPreview, byte b) {
        this(cameraPreview);
    }

    @Override // android.hardware.Camera.PictureCallback
    public final void onPictureTaken(byte[] bytes, Camera camera) {
        try {
            // Cleared first so a new shot is allowed even if saving fails. A failure is only
            // logged, which leaves the camera open and dispatches no path.
            this.preview.capturing = false;
            String photoPath = CameraPreview.savePhoto(bytes);
            Bitmap bm1 = BitmapFactory.decodeFile(photoPath);
            int width = bm1.getWidth();
            int height = bm1.getHeight();
            // Scale the photo to fit inside the default whiteboard size, keeping its aspect ratio.
            float newWidth = WhiteboardConstants.defaultWidth;
            float newHeight = WhiteboardConstants.defaultWidth * height / width;
            // Example with a 1280 by 720 default: 1920x1080 gives a height of 720, which fits, so
            // 1280x720. 1080x1920 gives about 2275, over 720, so the photo becomes 720 high and
            // 405 wide.
            if (newHeight > WhiteboardConstants.defaultHeight) {
                newHeight = WhiteboardConstants.defaultHeight;
                newWidth = WhiteboardConstants.defaultHeight * width / height;
            }
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(new File(photoPath)));
            Bitmap.createScaledBitmap(bm1, (int) newWidth, (int) newHeight, true).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            this.preview.releaseCamera();
            this.preview.photoListener.dispatch(new Object[]{photoPath});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
