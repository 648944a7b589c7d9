/*
 * Positive-button handler that logs the dialog's selectedPosition and dispatches it, boxed as an
 * Integer in a one-element array, through reregisterCallback.
 */
package belrenor.ux.teacher.registerstudent;

import android.content.DialogInterface;
import android.util.Log;

final class ReregisterClickListener implements DialogInterface.OnClickListener {
    private RegisterStudentDetailDialog dialog;

    ReregisterClickListener(RegisterStudentDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface diaInterface, int which) {
        Log.d("java-hh", String.format("InDlg Click Position: %d", this.dialog.selectedPosition));
        this.dialog.reregisterCallback.dispatch(new Object[]{this.dialog.selectedPosition});
    }
}
