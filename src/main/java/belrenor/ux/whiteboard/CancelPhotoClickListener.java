/*
 * Forwards a tap on the cancel button to CameraPreview.cancelPhoto, which releases the camera and
 * fires dismissListener.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class CancelPhotoClickListener implements View.OnClickListener {
    private CameraPreview preview;

    CancelPhotoClickListener(CameraPreview view) {
        this.preview = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.preview.cancelPhoto();
    }
}
