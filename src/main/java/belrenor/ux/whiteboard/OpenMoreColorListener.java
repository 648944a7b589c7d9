package belrenor.ux.whiteboard;

import android.view.View;

/** The colour selector's "more colours" button: asks the owner to open the palette. */
final class OpenMoreColorListener implements View.OnClickListener {
    private final ColorSelector selector;

    OpenMoreColorListener(ColorSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        // emptyEvent has no arguments; its listeners open the palette, not this class.
        selector.emptyEvent.dispatch();
    }
}
