/*
 * Receives the autofocus result for the camera held by the callback's preview view, and cancels
 * autofocus on that camera once focusing succeeds; on failure nothing happens.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.hardware.Camera;

final class AutoFocusListener implements Camera.AutoFocusCallback {

    private CameraSurfaceCallback2 context;

    AutoFocusListener(CameraSurfaceCallback2 ctx) {
        context = ctx;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera cam) {
        if (success) {
            context.context.camera.cancelAutoFocus();
        }
    }

}
