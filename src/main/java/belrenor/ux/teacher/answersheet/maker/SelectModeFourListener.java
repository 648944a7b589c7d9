/*
 * Writes all six pending flags on the owner before showing the save-as dialog, so a flag left true
 * by an earlier choice cannot stay set beside the new one. SelectModeOneListener and
 * SelectModeTwoListener follow the same pattern with a different flag.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class SelectModeFourListener implements DialogInterface.OnClickListener {

    SelectModeFourListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only pendingOpen is set, so the open action is pending when showSaveAsDialog() runs.
        this.owner.pendingNew = false;
        this.owner.pendingOpen = true;
        this.owner.pendingSubmit = false;
        this.owner.pendingSettings = false;
        this.owner.pendingReturn = false;
        this.owner.pendingLeave = false;
        this.owner.showSaveAsDialog();
    }

    private AnswerSheetMaker owner;
}
