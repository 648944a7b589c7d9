/*
 * Ties a camera to the preview view's SurfaceHolder. When the surface is created it opens one
 * camera for the holder, on each surface change it starts an autofocus pass, and when the surface
 * is destroyed it stops and releases the camera. The shared state is the view's camera field,
 * which this class clears to null.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.hardware.Camera;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback2 implements SurfaceHolder.Callback {

    final CameraPreviewView context;

    CameraSurfaceCallback2(CameraPreviewView ctx) {
        context = ctx;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo camInfo;
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return;
        }
        // 优先后置
        for (int idx = 0; idx < numCameras; idx++) {
            camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(idx, camInfo);
            // The first camera with facing 0 wins and the method returns. The second loop, which
            // looks for facing 1, runs only when none matched, and with no cameras nothing is
            // opened.
            if (camInfo.facing == 0) {
                context.openCamera(camInfo, idx, holder, null);
                return;
            }
        }
        // 否则前置
        for (int idx = 0; idx < numCameras; idx++) {
            camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(idx, camInfo);
            if (camInfo.facing == 1) {
                context.openCamera(camInfo, idx, holder, null);
                return;
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (context.camera != null) {
            context.camera.stopPreview();
            context.camera.release();
            // Nulling the field lets the null checks here and in surfaceChanged skip a camera that
            // has been released.
            context.camera = null;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (context.camera != null) {
            context.camera.autoFocus(new AutoFocusListener(this));
        }
    }
}
