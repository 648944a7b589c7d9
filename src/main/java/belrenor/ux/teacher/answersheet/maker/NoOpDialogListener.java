/*
 * Dialog button handler that does nothing, used where the button press needs no action of its own.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    private AnswerSheetMaker activity;

    NoOpDialogListener(AnswerSheetMaker activity) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }

}
