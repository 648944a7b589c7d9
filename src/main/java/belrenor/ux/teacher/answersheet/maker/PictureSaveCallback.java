package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

/**
 * Turns the captured JPEG into a canvas-sized, rotated bitmap, saves it, releases the camera and
 * dispatches the bitmap through onPhotoSaved.
 */
final class PictureSaveCallback implements Camera.PictureCallback
{
    private HandWritingCameraView r;

    public final void onPictureTaken(final byte[] data, final Camera camera)
	{
		try
		{
            Log.d("FrmHandWrittingCameraView", "onPictureTaken1:" + SystemClock.uptimeMillis());
			// Cleared first, so a later takePicture can start even if decoding below throws.
			r.capturing = false;
			final Bitmap orgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Log.d("<java-hh>", "onPictureTaken nOrgWidth:" + orgBitmap.getWidth() + " nOrgHeight:" + orgBitmap.getHeight());
			Log.d("<java-hh>", "onPictureTaken mCanvasWidth:" + r.canvasWidth + " mCanvasHeight:" + r.canvasHeight);
			int nResultWidth = r.canvasWidth;
			int nResultHeight = r.canvasHeight;
			Bitmap resized_image;
			// Always scales to landscape, with the larger canvas side as the width. For example, a
			// 600x800 canvas still yields an 800x600 bitmap.
			if (r.canvasWidth > r.canvasHeight)
			{
			    resized_image = Bitmap.createScaledBitmap(orgBitmap, r.canvasWidth, r.canvasHeight, true);
			}
			else
			{
			    resized_image = Bitmap.createScaledBitmap(orgBitmap, r.canvasHeight, r.canvasWidth, true);
			}
			int rotation = r.displayRotation;
			final Matrix matrix = new Matrix();
			// Display rotations 90 and 270 are swapped before the sensor orientation is added. For
			// example, display 90 with sensor 90 gives 270 + 90 = 360, which is no net turn.
			if (r.displayRotation == 90)
			{
				matrix.preRotate(270.0f);
			}
			else if (r.displayRotation == 270)
			{
				matrix.preRotate(90.0f);
			}
			else
			{
				matrix.preRotate((float)r.displayRotation);
			}
			matrix.preRotate((float)r.cameraInfo.orientation);
			final Bitmap newRotateImage = Bitmap.createBitmap(resized_image, 0, 0, resized_image.getWidth(), resized_image.getHeight(), matrix, true);
			if (r.resultView == null)
			{
				r.resultView = new belrenor.ui.BarMath(r.activity);
			}
			r.resultView.saveBitmap(newRotateImage, false, null, false, false);
			r.savedPath = HandWritingCameraView.saveBitmap(newRotateImage);
			// After this, show() must run again before the next capture.
			r.releaseCamera();
			r.onPhotoSaved.dispatch(new Object[] { newRotateImage });
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
        }
    }
    
    private PictureSaveCallback(HandWritingCameraView owner)
	{
		super();
		r = owner;
	}

    PictureSaveCallback(HandWritingCameraView owner, byte b)
	{
		this(owner);
	}
}
