/*
 * Handles cancel on the blank-count dialog by doing nothing, so no value is dispatched; the dialog
 * still closes after the click.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class FillBlankCountCancelListener implements DialogInterface.OnClickListener {

    private FillBlankCountDialog dialog;

    FillBlankCountCancelListener(FillBlankCountDialog dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // This is cancel
    }
}
