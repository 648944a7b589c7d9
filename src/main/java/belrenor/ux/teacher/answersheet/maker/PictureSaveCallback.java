/*
 * Handles the JPEG bytes of a picture taken by a HandWritingCameraView. It decodes the bytes,
 * scales the bitmap to the canvas size and rotates it by the sensor and display angles. It then
 * saves the result through the result view and as a file, releases the camera, and dispatches
 * onPhotoSaved with the final bitmap. Any exception is printed, and the remaining steps are
 * skipped.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

final class PictureSaveCallback implements Camera.PictureCallback
{
    private HandWritingCameraView owner;

    public final void onPictureTaken(final byte[] data, final Camera camera)
	{
		try
		{
            Log.d("FrmHandWrittingCameraView", "onPictureTaken1:" + SystemClock.uptimeMillis());
			// capturing is cleared first, so a later takePicture call is accepted even if a step
			// below throws.
			owner.capturing = false;
			final Bitmap orgBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Log.d("<java-hh>", "onPictureTaken nOrgWidth:" + orgBitmap.getWidth() + " nOrgHeight:" + orgBitmap.getHeight());
			Log.d("<java-hh>", "onPictureTaken mCanvasWidth:" + owner.canvasWidth + " mCanvasHeight:" + owner.canvasHeight);
			int nResultWidth = owner.canvasWidth;
			int nResultHeight = owner.canvasHeight;
			Bitmap resized_image;
			// The longer canvas side always becomes the width, so a canvas of 800 by 600 or 600 by
			// 800 both scale to 800 wide and 600 high.
			if (owner.canvasWidth > owner.canvasHeight)
			{
			    resized_image = Bitmap.createScaledBitmap(orgBitmap, owner.canvasWidth, owner.canvasHeight, true);
			}
			else
			{
			    resized_image = Bitmap.createScaledBitmap(orgBitmap, owner.canvasHeight, owner.canvasWidth, true);
			}
			int rotation = owner.displayRotation;
			final Matrix matrix = new Matrix();
			// Display angles 90 and 270 are swapped before use, so display 90 adds 270 degrees,
			// while 0 and 180 pass through unchanged.
			if (owner.displayRotation == 90)
			{
				matrix.preRotate(270.0f);
			}
			else if (owner.displayRotation == 270)
			{
				matrix.preRotate(90.0f);
			}
			else
			{
				matrix.preRotate((float)owner.displayRotation);
			}
			// preRotate makes the sensor turn apply first and the display step after it. For
			// sensor 90 with display 90, that is 90 plus 270, a full turn.
			matrix.preRotate((float)owner.cameraInfo.orientation);
			final Bitmap newRotateImage = Bitmap.createBitmap(resized_image, 0, 0, resized_image.getWidth(), resized_image.getHeight(), matrix, true);
			if (owner.resultView == null)
			{
				owner.resultView = new belrenor.ui.BarMath(owner.activity);
			}
			owner.resultView.saveBitmap(newRotateImage, false, null, false, false);
			owner.savedPath = HandWritingCameraView.saveBitmap(newRotateImage);
			// The camera is released after every shot, so the view must open it again before the
			// next picture.
			owner.releaseCamera();
			owner.onPhotoSaved.dispatch(new Object[] { newRotateImage });
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
        }
    }
    
    private PictureSaveCallback(HandWritingCameraView owner)
	{
		super();
		this.owner = owner;
	}

    PictureSaveCallback(HandWritingCameraView owner, byte b)
	{
		this(owner);
	}
}
