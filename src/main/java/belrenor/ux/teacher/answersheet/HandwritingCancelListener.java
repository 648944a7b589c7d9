/*
 * Cancel-button handler for the handwriting answer dialog. Its click does nothing, so the bound
 * answer is left as it was.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class HandwritingCancelListener implements DialogInterface.OnClickListener {
    private HandwritingAnswerDialog3 dialog;

    HandwritingCancelListener(HandwritingAnswerDialog3 dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
