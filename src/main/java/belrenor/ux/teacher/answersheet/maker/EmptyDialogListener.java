/*
 * Handles a dialog click with an empty body, so pressing the button runs nothing here.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {

    EmptyDialogListener(AnswerSheetMaker owner) {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
