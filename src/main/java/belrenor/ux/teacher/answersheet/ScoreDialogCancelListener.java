package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

/**
 * Cancel handler for the score dialog that does nothing, so cancelling leaves both the question
 * and valueSink untouched.
 */
final class ScoreDialogCancelListener implements DialogInterface.OnClickListener {
    private QuickMakeScoreDialog scoreDialog;

    ScoreDialogCancelListener(QuickMakeScoreDialog quickMakeScoreDialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
