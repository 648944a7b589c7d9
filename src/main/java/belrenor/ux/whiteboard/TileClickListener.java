/*
 * Click handler for the tile button: it dispatches the tiled background mode through the dialog's
 * callback, then closes the dialog.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class TileClickListener implements View.OnClickListener {
    private ImagePositionDialog dialog;

    TileClickListener(ImagePositionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.callback.dispatch(BackgroundMode.BM_TILE);
        this.dialog.dismiss();
    }
}
