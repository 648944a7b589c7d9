/*
 * Resets every pending flag so the settings choice replaces any earlier one, then opens the
 * save-as dialog. The flags are written before showSaveAsDialog() is called.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SelectModeTwoListener implements DialogInterface.OnClickListener {

    SelectModeTwoListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only pendingSettings is set, so the settings action is pending when showSaveAsDialog()
        // runs.
        this.owner.pendingNew = false;
        this.owner.pendingOpen = false;
        this.owner.pendingSubmit = false;
        this.owner.pendingSettings = true;
        this.owner.pendingReturn = false;
        this.owner.pendingLeave = false;
        this.owner.showSaveAsDialog();
    }

    private AnswerSheetMaker owner;
}
