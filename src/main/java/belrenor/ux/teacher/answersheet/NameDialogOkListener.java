/*
 * OK handler for the name dialog. It trims the entered text and dispatches it as a single String
 * argument to the dialog's nameSubmitter listeners.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class NameDialogOkListener implements DialogInterface.OnClickListener {
    private QuickMakeNameDialog nameDialog;

    NameDialogOkListener(QuickMakeNameDialog quickMakeNameDialog) {
        this.nameDialog = quickMakeNameDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.nameDialog.nameSubmitter.dispatch(new Object[]{this.nameDialog.nameEdit.getText().toString().trim()});
    }
}
