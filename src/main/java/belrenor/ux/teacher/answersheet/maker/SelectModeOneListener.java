package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SelectModeOneListener implements DialogInterface.OnClickListener {

    SelectModeOneListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int whichButton) {
        // Only pendingReturn is set, so the return action is the one pending when
        // showSaveAsDialog() runs.
        this.owner.pendingNew = false;
        this.owner.pendingOpen = false;
        this.owner.pendingSubmit = false;
        this.owner.pendingSettings = false;
        this.owner.pendingReturn = true;
        this.owner.pendingLeave = false;
        this.owner.showSaveAsDialog();
    }

    private AnswerSheetMaker owner;
}
