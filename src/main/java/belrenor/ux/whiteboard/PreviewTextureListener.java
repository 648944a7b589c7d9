/*
 * Ties the camera's lifetime to the TextureView used from API 14. Once its SurfaceTexture is
 * available, a camera is opened and previews into it. When the texture is destroyed, the camera is
 * stopped and released. CameraPreview.showPreview covers the case where the texture was already
 * available before the view was shown.
 */
package belrenor.ux.whiteboard;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

final class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    private CameraPreview preview;

    private PreviewTextureListener(CameraPreview view) {
        this.preview = view;
    }

    PreviewTextureListener(CameraPreview cameraPreview, byte b) {
        this(cameraPreview);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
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
                    this.preview.startPreview(info, i, null, surface);
                    break;
                }
            }
            // Null here means no back camera was found or it failed to open, since startPreview
            // releases on failure; the front camera is the fallback.
            if (this.preview.camera == null) {
                for (int i2 = 0; i2 < numberOfCameras; i2++) {
                    Camera.CameraInfo info2 = new Camera.CameraInfo();
                    Camera.getCameraInfo(i2, info2);
                    if (info2.facing == 1) {
                        this.preview.startPreview(info2, i2, null, surface);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Mirrors releaseCamera; leaving camera null lets the next available texture open a fresh
        // camera.
        if (this.preview.camera != null) {
            this.preview.camera.stopPreview();
            this.preview.camera.release();
            this.preview.camera = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
