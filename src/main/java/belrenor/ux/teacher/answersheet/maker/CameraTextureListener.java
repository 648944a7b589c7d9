/*
 * Opens and releases a HandWritingCameraView's camera as its TextureView's surface texture appears
 * and goes away. When the texture becomes available, it opens the first back-facing camera into
 * it. If the owner still has no camera after that, it tries the first front-facing one. When the
 * texture is destroyed, it stops the preview, releases the camera and clears the owner's shared
 * camera fields.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.TextureView;

final class CameraTextureListener implements TextureView.SurfaceTextureListener
{
    private HandWritingCameraView owner;
	
    public final void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        try {
            final int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras != 0) {
                int i;
                for (i = 0; i < numberOfCameras; ++i) {
                    final Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        this.owner.openCamera(info, i, (SurfaceHolder)null, surface);
                        break;
                    }
                }
                // Tests the owner's camera rather than the loop index. The front search therefore
                // also runs when no camera faced back, or when opening the back one failed and
                // left camera null.
                if (this.owner.camera == null) {
                    for (int j = 0; j < numberOfCameras; ++j) {
                        final Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(j, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            this.owner.openCamera(info, j, (SurfaceHolder)null, surface);
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
	public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface)
	{
		if (this.owner.camera != null)
		{
		    this.owner.camera.stopPreview();
		this.owner.camera.release();
        this.owner.camera = null;
        this.owner.cameraInfo = null;
		}
		// Returning true tells TextureView that the listener is done with the texture, so the view
		// releases the SurfaceTexture itself.
		return true;
	}
	
	/**
	 * Size changes and new frames need no handling, because the preview keeps drawing into the
	 * same texture.
	 */
	public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height)
	{
	}
	
	public final void onSurfaceTextureUpdated(final SurfaceTexture surface)
	{
	}

	private CameraTextureListener(final HandWritingCameraView owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * The byte argument is ignored and only selects this package-visible constructor.
	 */
	CameraTextureListener(final HandWritingCameraView owner, final byte b)
	{
		this(owner);
	}
}
