/*
 * Handles the serial dialog's positive button: in the input state it hides the keyboard and sends
 * the entered serial, moving to waiting if the request is accepted.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import belrenor.liba.WksLicenseJNIBinder;

final class SerialConfirmListener implements DialogInterface.OnClickListener {
    private SerialNumberDialog dialog;

    SerialConfirmListener(SerialNumberDialog SerialNumberDialog) {
        this.dialog = SerialNumberDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.state == dialog.stateInput) {
            ((InputMethodManager) dialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(dialog.serialInput.getWindowToken(), 0);
            if (dialog.networkService != null) {
                String serial = dialog.serialInput.getText().toString();
                WksLicenseJNIBinder wksLicenseJNIBinder = dialog.networkService.mWksLicenseJNIBinder;
                // If sendRequest returns false the state stays at input, so the user can edit the
                // serial and try again.
                if (WksLicenseJNIBinder.sendRequest(serial)) {
                    dialog.state = dialog.stateWaiting;
                }
            }
        }
        // Runs in every state to refresh the layouts and buttons.
        dialog.updateViewState();
    }
}
