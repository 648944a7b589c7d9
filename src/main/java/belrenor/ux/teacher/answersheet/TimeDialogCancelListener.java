/*
 * Cancel handler for the time dialog that does nothing, so timeSubmitter gets no value on cancel.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class TimeDialogCancelListener implements DialogInterface.OnClickListener {
    private QuickMakeTimeDialog timeDialog;

    TimeDialogCancelListener(QuickMakeTimeDialog quickMakeTimeDialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
