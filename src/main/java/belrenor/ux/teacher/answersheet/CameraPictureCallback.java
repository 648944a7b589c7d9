/*
 * Receives the JPEG bytes of one capture that CameraView.takePicture started, decodes them, and
 * saves the full-size bitmap through the owner's BarMath canvas. It then scales a copy to the
 * owner's canvas width and height, dispatches that copy on bitmapSlot and releases the camera, so
 * each capture ends the preview session. Clearing capturing first lets takePicture run again even
 * if a later step throws.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import belrenor.ui.BarMath;

final class CameraPictureCallback implements Camera.PictureCallback {
	
	private CameraView owner;

	private CameraPictureCallback(CameraView owner) {
		this.owner = owner;
	}

	CameraPictureCallback(CameraView owner, byte unused) {
		this(owner);
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		
		try {
			
			Log.d("FrmHandWrittingCameraView", "onPictureTaken1:" + SystemClock.uptimeMillis());
			// Cleared before any decoding, so an exception further down still lets takePicture
			// start another capture.
			owner.capturing = false;
			
			Bitmap bmpScaleReturn = BitmapFactory.decodeByteArray(data, 0, data.length);
			
			// The canvas is created on the first picture and reused for later ones.
			if(owner.canvas == null) {
				
				owner.canvas = new BarMath(owner.activity);  
			}
			
			owner.canvas.saveBitmap(bmpScaleReturn, false, null, false, false);
			
			int nOrgWidth = bmpScaleReturn.getWidth();
			int nOrgHeight = bmpScaleReturn.getHeight();
			
			Log.d("FrmHandWrittingCameraView", "onPictureTaken nOrgWidth:" + nOrgWidth + " nOrgHeight:" + nOrgHeight);
			Log.d("FrmHandWrittingCameraView", "onPictureTaken mCanvasWidth:" + owner.canvasWidth + " mCanvasHeight:" + owner.canvasHeight);
			
			// Scaling goes straight to canvasWidth by canvasHeight and does not keep the source
			// aspect ratio; for example, a 1600x1200 picture on an 800x600 canvas has each side
			// halved.
			Bitmap bmpScale = Bitmap.createScaledBitmap(bmpScaleReturn, owner.canvasWidth, owner.canvasHeight, true);
			
			int nWidth = bmpScale.getWidth();
			int nHeight = bmpScale.getHeight();
			
			Log.d("FrmHandWrittingCameraView", "onPictureTaken bmpScale.Width:" + nWidth + " bmpScale.Height:" + nHeight);
			
			Log.d("FrmHandWrittingCameraView", "onPictureTaken2:" + SystemClock.uptimeMillis());
			
			// Listeners get only the scaled bitmap, and releaseCamera runs after the dispatch, so
			// show must run again before another picture can be taken.
			owner.bitmapSlot.dispatch(new Object[]{bmpScale});	
			owner.releaseCamera();
			
		} catch (Exception exception) {
			
			// Any exception is only printed; in that case nothing is dispatched and releaseCamera
			// is not reached.
			exception.printStackTrace();
		}
	}
}
