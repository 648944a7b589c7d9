package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

/**
 * OK handler for QuickMakeScoreDialog.
 */
final class ScoreDialogOkListener implements DialogInterface.OnClickListener {
    private QuickMakeScoreDialog scoreDialog;

    ScoreDialogOkListener(QuickMakeScoreDialog quickMakeScoreDialog) {
        this.scoreDialog = quickMakeScoreDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Without a bound question the score is handed to the listeners instead
        if (this.scoreDialog.question == null) {
            this.scoreDialog.valueSink.dispatch(new Object[]{Integer.valueOf(this.scoreDialog.scorePicker.getValue())});
        } else {
            // Writes straight to the question; valueSink is not fired on this path.
            this.scoreDialog.question.setScore(this.scoreDialog.scorePicker.getValue());
        }
    }
}
