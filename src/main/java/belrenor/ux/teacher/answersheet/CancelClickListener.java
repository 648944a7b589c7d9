/*
 * Serves two roles, chosen by the constructor. As the edit dialog's cancel button, it restores the
 * dialog's private showing flag so the click can close it. As a view listener, it asks an
 * AnswerSheetExistView to cancel its selection.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Cancel of EditCompletionAnswerDialog; also leaves AnswerSheetExistView's multi-select mode and clears all flags.
 */
final class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final EditCompletionAnswerDialog owner;
    private AnswerSheetExistView existView;

    CancelClickListener(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    CancelClickListener(AnswerSheetExistView owner) {
        this.owner = null;
        this.existView = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Setting the flag back to true undoes the false left by an add-blank click, so the
            // framework's dismiss after this click really closes the dialog.
            Field declaredField = dialogInterface.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            declaredField.setAccessible(true);
            declaredField.set(dialogInterface, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        this.existView.cancelSelection();
    }
}
