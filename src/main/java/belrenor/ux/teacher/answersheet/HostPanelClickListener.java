package belrenor.ux.teacher.answersheet;

import android.view.View;

/**
 * Buttons of the handwriting dialog: take a photo, close the camera, done.
 */
final class HostPanelClickListener implements View.OnClickListener {
    private final HostPanel owner;

    HostPanelClickListener(HostPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // onButton matches the three button ids. Any other id does nothing.
        this.owner.onButton(view.getId());
    }
}
