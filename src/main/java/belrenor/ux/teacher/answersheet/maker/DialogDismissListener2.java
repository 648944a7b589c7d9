/*
 * Whenever the dialog it is attached to is dismissed, the owner's edit menu is switched off
 * through setEditMenuEnabled(false).
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    DialogDismissListener2(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.setEditMenuEnabled(false);
    }

    private AnswerSheetMaker owner;
}
