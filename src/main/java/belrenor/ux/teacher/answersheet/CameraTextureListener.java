/*
 * Opens a camera for a TextureView once its surface exists and releases it when the surface goes
 * away. When the texture becomes available, the listener scans the device cameras and hands the
 * first suitable one to the owning CameraView through startCamera. Teardown reads and clears the
 * camera and previewView fields it shares with that view, so a camera must have been opened by the
 * available callback for destruction to release anything.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

/**
 * 相机纹理状态监听器
 * 属性：private CameraView owner - 所属的相机视图引用
 * 方法：public onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) - 纹理可用时的回调
 *      public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) - 纹理销毁时的回调
 *      public onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) - 纹理尺寸变化的回调
 *      public onSurfaceTextureUpdated(SurfaceTexture texture) - 纹理更新的回调
 */
final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    /**
     * Shared view whose camera field is checked here after startCamera and set to null when the
     * surface is destroyed.
     */
    private CameraView owner;

    private CameraTextureListener(CameraView owner) {
        this.owner = owner;
    }

    CameraTextureListener(CameraView owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            int i;
            int numberOfCameras = Camera.getNumberOfCameras();
            // With zero cameras nothing is started and the view's camera field is left untouched.
            if (numberOfCameras != 0) {
                // 优先打开后置摄像头，打开失败时再尝试前置摄像头
                for (i = 0; i < numberOfCameras; i++) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    // Facing 0 is Camera.CameraInfo.CAMERA_FACING_BACK, and the loop breaks after
                    // the first back camera, so a later back camera is never tried.
                    if (info.facing == 0) {
                        this.owner.startCamera(info, i, null, surface);
                        break;
                    }
                }
                // A null camera here means either no back camera was found or startCamera did not
                // leave one open.
                if (this.owner.camera == null) {
                    for (i = 0; i < numberOfCameras; i++) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, info);
                        if (info.facing == 1) {
                            this.owner.startCamera(info, i, null, surface);
                            // Only the first front camera is tried, and the method returns whether
                            // or not it opened.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure from querying or starting a camera is printed and swallowed, which
            // leaves the view without a preview.
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The null check turns a second destroy, or a destroy after a failed start, into a no-op.
        if (this.owner.camera != null) {
            // The preview is stopped before release, and both references are cleared so later code
            // does not use a released camera.
            this.owner.camera.stopPreview();
            this.owner.camera.release();
            this.owner.camera = null;
            this.owner.previewView = null;
        }
        // Returning true tells TextureView that the SurfaceTexture is no longer needed and may be
        // released.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
