/*
 * Click handler for the position dialog's center button: it dispatches the centered background
 * mode through the dialog's callback, then closes the dialog.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class CenterClickListener implements View.OnClickListener {
    private ImagePositionDialog dialog;

    CenterClickListener(ImagePositionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.callback.dispatch(BackgroundMode.BM_CENTER);
        this.dialog.dismiss();
    }
}
