/*
 * Cancel on the send-result dialog calls stopSending, which tells the network layer to stop
 * sending to every target student and closes the dialog.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class SendResultCancelListener implements DialogInterface.OnClickListener {

    private SendResultDialog dialog;

    SendResultCancelListener(SendResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        dialog.stopSending();
    }
}
