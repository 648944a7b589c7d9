/*
 * Starts a capture on the camera panel. panel.busy is set before takePicture(), so clicks that
 * arrive while it stays true start no second capture.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class OnceClickListener implements View.OnClickListener {

    OnceClickListener(CameraPreviewView panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onClick(android.view.View view) {
        if(!this.panel.busy) {
            this.panel.busy = true;
            this.panel.takePicture();
        }
    }

    private CameraPreviewView panel;
}
