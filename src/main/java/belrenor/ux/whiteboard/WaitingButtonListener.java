/*
 * Handles the waiting dialog's Cancel button by firing the dialog's argument-free callback, the
 * same event sent when the dialog is cancelled.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class WaitingButtonListener implements DialogInterface.OnClickListener {
    private WaitingDialog dialog;

    WaitingButtonListener(WaitingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.callback.dispatch(new Object[0]);
    }
}
