/*
 * OK handler for the time dialog that reads the picker value and dispatches it, boxed as an
 * Integer, to the timeSubmitter listeners.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class TimeDialogOkListener implements DialogInterface.OnClickListener {
    private QuickMakeTimeDialog timeDialog;

    TimeDialogOkListener(QuickMakeTimeDialog quickMakeTimeDialog) {
        this.timeDialog = quickMakeTimeDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.timeDialog.timeSubmitter.dispatch(new Object[]{Integer.valueOf(this.timeDialog.timePicker.getValue())});
    }
}
