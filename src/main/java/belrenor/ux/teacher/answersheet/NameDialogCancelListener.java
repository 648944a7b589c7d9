/*
 * Cancel handler for the name dialog that does nothing itself, leaving the dialog's default
 * dismissal to close it.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class NameDialogCancelListener implements DialogInterface.OnClickListener {
    private QuickMakeNameDialog nameDialog;

    NameDialogCancelListener(QuickMakeNameDialog quickMakeNameDialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
