/*
 * Opens a camera for its CameraView when the preview surface is created, preferring a back-facing
 * camera and otherwise a front-facing one. When the surface is destroyed, it stops and releases
 * that camera and clears the owner's camera and view references. Size changes are ignored.
 */
package belrenor.ux.teacher.answersheet;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    private CameraView owner;

    private CameraSurfaceCallback(CameraView owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is unused; this only forwards to the private constructor.
     */
    CameraSurfaceCallback(CameraView owner, byte b) {
        this(owner);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        int number = Camera.getNumberOfCameras();
        if (number == 0) {
            return;
        }

        for (int i = 0; i < number; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                this.owner.startCamera(info, i, holder, null);
                return;
            }
        }

        // Reached only when no camera faces back; if none faces front either, no camera starts.
        for (int i = 0; i < number; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                this.owner.startCamera(info, i, holder, null);
                return;
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Makes destroy a no-op when no camera was started or it was already released.
        if (this.owner.camera != null) {
            this.owner.camera.stopPreview();
            this.owner.camera.release();
            this.owner.camera = null;
            this.owner.surfaceView = null;
            this.owner.textureView = null;
        }
    }
}
