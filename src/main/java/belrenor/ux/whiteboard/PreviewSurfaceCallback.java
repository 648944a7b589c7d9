/*
 * Ties the camera's lifetime to the SurfaceView used before API 14. When the surface is created it
 * opens a camera and previews into the holder. When the surface is destroyed it stops and releases
 * the camera. Size changes are ignored, so the preview keeps the orientation set when it started.
 */
package belrenor.ux.whiteboard;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    private CameraPreview preview;

    private PreviewSurfaceCallback(CameraPreview view) {
        this.preview = view;
    }

    PreviewSurfaceCallback(CameraPreview cameraPreview, byte b) {
        this(cameraPreview);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras == 0) {
                return;
            }
            // Prefer the back camera, fall back to the front one.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == 0) {
                    this.preview.startPreview(info, i, holder, null);
                    break;
                }
            }
            // Still null if there is no back camera or opening it failed, because startPreview
            // releases on failure; only then is a front camera tried.
            if (this.preview.camera == null) {
                for (int i2 = 0; i2 < numberOfCameras; i2++) {
                    Camera.CameraInfo info2 = new Camera.CameraInfo();
                    Camera.getCameraInfo(i2, info2);
                    if (info2.facing == 1) {
                        this.preview.startPreview(info2, i2, holder, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Does what releaseCamera does, leaving camera null so takePhoto and autoFocus skip it.
        if (this.preview.camera != null) {
            this.preview.camera.stopPreview();
            this.preview.camera.release();
            this.preview.camera = null;
        }
    }
}
