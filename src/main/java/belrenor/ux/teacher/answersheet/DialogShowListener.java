/*
 * Runs once the edit dialog is shown, when its buttons exist. It stores the add-blank button and
 * applies the 32-row limit to it.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    private final EditCompletionAnswerDialog owner;

    DialogShowListener(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.owner.addBlankButton = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON3);
        this.owner.updateAddButtonState();
    }
}
