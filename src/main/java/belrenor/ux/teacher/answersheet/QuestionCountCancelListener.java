/*
 * Handles cancel on the question-count dialog by doing nothing, so no value is dispatched; the
 * dialog still closes after the click.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class QuestionCountCancelListener implements DialogInterface.OnClickListener {

    private QuestionCountDialog dialog;

    QuestionCountCancelListener(QuestionCountDialog dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // This is cancel
    }
}
