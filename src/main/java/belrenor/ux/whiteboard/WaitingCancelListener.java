/*
 * Fires the waiting dialog's argument-free callback when the dialog is cancelled, for example with
 * the back key, just as the Cancel button does.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class WaitingCancelListener implements DialogInterface.OnCancelListener {
    private WaitingDialog dialog;

    WaitingCancelListener(WaitingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.callback.dispatch(new Object[0]);
    }
}
