package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

/**
 * The handwriting dialog closed.
 */
final class HostPanelDismissListener implements DialogInterface.OnDismissListener {
    private final HostPanel owner;

    HostPanelDismissListener(HostPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether it comes from the done button or the back key.
        this.owner.onDismissed();
    }
}
