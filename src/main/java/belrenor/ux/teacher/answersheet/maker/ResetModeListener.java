package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ResetModeListener implements DialogInterface.OnClickListener {

    ResetModeListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only pendingNew is set, so the new-sheet action is pending when showSaveAsDialog() runs.
        this.owner.pendingNew = true;
        this.owner.pendingOpen = false;
        this.owner.pendingSubmit = false;
        this.owner.pendingSettings = false;
        this.owner.pendingReturn = false;
        this.owner.pendingLeave = false;
        // The history is cleared and the editor reset by the pending action once the sheet is
        // saved; resetting here, before the save dialog returns, would save an empty sheet.
        this.owner.showSaveAsDialog();
    }

    private AnswerSheetMaker owner;
}
