/*
 * Makes leaving the single pending action, with pendingLeave the only flag left true, and opens
 * the owner's file dialog at AnswerSheetUtils.sheetDir. setCancelable(false) is called before
 * show(). SelectModeThreeListener opens the same dialog without that call.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

final class BlockingDialogListener implements DialogInterface.OnClickListener {

    BlockingDialogListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.pendingNew = false;
        this.owner.pendingOpen = false;
        this.owner.pendingSubmit = false;
        this.owner.pendingSettings = false;
        this.owner.pendingReturn = false;
        this.owner.pendingLeave = true;
        this.owner.fileDialog.setCancelable(false);
        this.owner.fileDialog.setCurrentDirectory(AnswerSheetUtils.sheetDir);
        this.owner.fileDialog.show();
    }

    private AnswerSheetMaker owner;
}
