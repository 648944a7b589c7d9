package belrenor.ux.whiteboard;

import android.view.View;

/** The load-picture view's "more" button: asks for a picture from the device. */
final class MoreButtonClickListener implements View.OnClickListener {
    private final LoadPicForCanvasView owner;

    MoreButtonClickListener(LoadPicForCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // emptySignal has no arguments; opening a picture is left to its listeners.
        owner.emptySignal.dispatch();
    }
}
