/*
 * Show listener that captures the dialog's positive button once the dialog exists, so the text
 * watcher can enable and disable it. getButton returns null before show.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class NameDialogShowListener implements DialogInterface.OnShowListener {
    private QuickMakeNameDialog nameDialog;

    NameDialogShowListener(QuickMakeNameDialog quickMakeNameDialog) {
        this.nameDialog = quickMakeNameDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.nameDialog.okButton = ((AlertDialog) dialog).getButton(-1);
    }
}
