package belrenor.ux.whiteboard;

import android.os.Handler;
import android.os.Message;

/** Shows the loaded background pictures in the grid. */
final class PicLoadHandler extends Handler {
    private final LoadPicForCanvasView owner;

    PicLoadHandler(LoadPicForCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // On errorCode the grid is left as it is; loadRequested is cleared either way, so a retry
        // can start.
        if (msg.what == owner.loadCode) {
            owner.gridView.invalidateViews();
        }
        owner.loadRequested = false;
    }
}
