/*
 * Makes pendingSubmit the single true pending flag and opens fileDialog at
 * AnswerSheetUtils.sheetDir rather than the save-as dialog. Unlike BlockingDialogListener, it
 * leaves the file dialog's cancelable setting as it was last set.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class SelectModeThreeListener implements DialogInterface.OnClickListener {

    SelectModeThreeListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.pendingNew = false;
        this.owner.pendingOpen = false;
        this.owner.pendingSubmit = true;
        this.owner.pendingSettings = false;
        this.owner.pendingReturn = false;
        this.owner.pendingLeave = false;
        this.owner.fileDialog.setCurrentDirectory(AnswerSheetUtils.sheetDir);
        this.owner.fileDialog.show();
    }

    private AnswerSheetMaker owner;
}
