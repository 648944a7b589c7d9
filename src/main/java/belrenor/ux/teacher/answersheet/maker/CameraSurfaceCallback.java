/*
 * Drives a HandWritingCameraView's camera over the life of a SurfaceView surface. On creation it
 * opens the first back-facing camera, or the first front-facing one if no camera faces back. On
 * each change it requests autofocus. On destruction it stops the preview and releases the camera.
 * It reads and clears the owner's camera and cameraInfo fields, which the view and its other
 * callbacks share.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback
{
    final HandWritingCameraView owner;

	public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height)
	{
	    // Starts autofocus on every surface change when surfaceCreated has opened a camera.
	    if (owner.camera == null)
	    {
	        return;
	    }
	    owner.camera.autoFocus((Camera.AutoFocusCallback)new FocusCallback(this));
	}
	
	public final void surfaceCreated(final SurfaceHolder holder)
	{
	    final int numberOfCameras = Camera.getNumberOfCameras();
		if (numberOfCameras != 0)
		{
		    int i;
		    for (i = 0; i < numberOfCameras; ++i)
			{
		    	Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
				{
				    this.owner.openCamera(info, i, holder, null);
					break;

				}
			}
			// i reaches the count only when the back-camera loop ended without a break, so the
			// front search runs only if no camera faces back.
			if (i == numberOfCameras)
			{
			    int j = 0;
				while (j < numberOfCameras)
				{
					Camera.CameraInfo info = new Camera.CameraInfo();
					Camera.getCameraInfo(j, info);
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
					{
					    this.owner.openCamera(info, j, holder, null);
						break;
					}
					
					++j;
				}
			}
		}
	}
	
	public final void surfaceDestroyed(final SurfaceHolder holder)
	{
		// Clearing camera and cameraInfo after release lets the next surfaceCreated open a camera
		// afresh and makes surfaceChanged skip autofocus.
		if (this.owner.camera != null)
		{
		    this.owner.camera.stopPreview();
		    this.owner.camera.release();
            this.owner.camera = null;
            this.owner.cameraInfo = null;
		}
	}

	private CameraSurfaceCallback(final HandWritingCameraView handWritingCameraView) {
        super();
        this.owner = handWritingCameraView;
    }

	/**
	 * The byte argument is ignored and only selects this package-visible constructor.
	 */
	CameraSurfaceCallback(final HandWritingCameraView handWritingCameraView, final byte b) {
        this(handWritingCameraView);
    }
}
