/*
 * OK-button handler for the handwriting answer dialog. It keeps a reference to the dialog, but its
 * click performs no action.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class HandwritingOkListener implements DialogInterface.OnClickListener {
    private HandwritingAnswerDialog3 dialog;

    HandwritingOkListener(HandwritingAnswerDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
