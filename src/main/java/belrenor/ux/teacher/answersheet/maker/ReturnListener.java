/*
 * Submits the sheet at once through owner.submitSheet(), ignoring which button was pressed and
 * skipping any tryLoadSheet step.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ReturnListener implements DialogInterface.OnClickListener {

    ReturnListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.submitSheet();
    }

    private AnswerSheetMaker owner;
}
