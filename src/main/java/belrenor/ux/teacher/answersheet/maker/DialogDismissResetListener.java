/*
 * Disables the owner's edit menu with setEditMenuEnabled(false) each time the dialog it is
 * attached to is dismissed.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class DialogDismissResetListener implements DialogInterface.OnDismissListener {

    DialogDismissResetListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.setEditMenuEnabled(false);
    }

    private AnswerSheetMaker owner;
}
