/*
 * Forwards a tap on the shutter button to CameraPreview.takePhoto; its touch listener has already
 * started autofocus on touch-down.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class TakePhotoClickListener implements View.OnClickListener {
    private CameraPreview preview;

    TakePhotoClickListener(CameraPreview view) {
        this.preview = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.preview.takePhoto();
    }
}
