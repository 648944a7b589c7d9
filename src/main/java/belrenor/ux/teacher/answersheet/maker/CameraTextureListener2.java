/*
 * Does for a TextureView what CameraSurfaceCallback2 does for a SurfaceHolder, sharing the
 * controller's camera field: it opens a camera onto the SurfaceTexture when it becomes available
 * and releases it when the texture is destroyed. Size changes and frame updates are ignored, so no
 * autofocus is started here.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

final class CameraTextureListener2 implements TextureView.SurfaceTextureListener {

    private CameraPreviewView controller;

    CameraTextureListener2(CameraPreviewView ctx) {
        controller = ctx;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        try {
            int numCameras = Camera.getNumberOfCameras();
            if (numCameras == 0) {
                return;
            }

            // 优先后置
            Camera.CameraInfo camInfo;
            for (int idx = 0; idx < numCameras; idx++) {
                camInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(idx, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // break leaves only this loop, so the front-camera pass below is guarded by
                    // the camera field rather than by a return.
                    controller.openCamera(camInfo, idx, null, surface);
                    break;
                }
            }

            // 否则前置
            if (controller.camera == null) {
                for (int idx = 0; idx < numCameras; idx++) {
                    camInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(idx, camInfo);
                    if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        controller.openCamera(camInfo, idx, null, surface);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (controller.camera != null) {
            controller.camera.stopPreview();
            controller.camera.release();
            controller.camera = null;
        }
        // Returning true tells TextureView that it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }
}
