/*
 * Handles the serial dialog's negative button, stopping any license request and reporting to the
 * dialog's confirm or cancel listener, depending on whether binding succeeded.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

import belrenor.liba.WksLicenseJNIBinder;

final class SerialCancelListener implements DialogInterface.OnClickListener {
    private SerialNumberDialog dialog;

    SerialCancelListener(SerialNumberDialog SerialNumberDialog) {
        this.dialog = SerialNumberDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Setting this first lets the dialog's guarded dismiss go through when this button closes
        // it.
        dialog.canDismiss = true;
        if (dialog.networkService != null) {
            WksLicenseJNIBinder wksLicenseJNIBinder = dialog.networkService.mWksLicenseJNIBinder;
            WksLicenseJNIBinder.stopRequest();
        }
        // After a successful bind, closing counts as finishing, so confirmListener is told instead
        // of cancelListener.
        if (dialog.bindSucceeded) {
            if (dialog.networkService != null) {
                dialog.networkService.mWksLicenseJNIBinder.setShowUi(false);
            }
            if (dialog.confirmListener != null) {
                dialog.confirmListener.onClick(dialogInterface, i);
            }
        } else if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(dialogInterface, i);
        }
    }
}
