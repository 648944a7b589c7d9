/*
 * OK is made visible when sending finishes and also calls stopSending, since the dialog's own
 * dismiss() does nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class SendResultOkListener implements DialogInterface.OnClickListener {

    private SendResultDialog dialog;

    SendResultOkListener(SendResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        dialog.stopSending();
    }
}
