/*
 * Handles OK on the score dialog. It dispatches the picked per-blank score or, when a question is
 * bound, saves the score as that question's total.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class FillBlankScoreOkListener implements DialogInterface.OnClickListener {

    private FillBlankScoreDialog dialog;

    FillBlankScoreOkListener(FillBlankScoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        if (dialog.scoreBinding == null) {
            dialog.valueSink.dispatch(new Object[]{dialog.blankScorePicker.getValue()});
        } else {
            // Per-blank value times blank count, e.g. 5 points over 3 blanks stores 15.
            dialog.scoreBinding.setScore(
                    dialog.scoreBinding.asCompletion().getBlankCount() * dialog.blankScorePicker.getValue()
            );
        }
    }
}
