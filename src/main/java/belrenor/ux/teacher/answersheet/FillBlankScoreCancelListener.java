/*
 * Handles cancel on the score dialog by doing nothing, so the picked score is neither dispatched
 * nor written to a bound question.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class FillBlankScoreCancelListener implements DialogInterface.OnClickListener {

    private FillBlankScoreDialog dialog;

    FillBlankScoreCancelListener(FillBlankScoreDialog dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // This is cancel
    }
}
