/*
 * Handles the add button of the completion-answer dialog. It appends an empty blank row, focuses
 * that row's answer field and keeps the dialog open after the click.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class AddBlankClickListener implements DialogInterface.OnClickListener {
    private final EditCompletionAnswerDialog owner;

    AddBlankClickListener(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.owner.completionListener != null) {
            this.owner.addBlankItem("", true);
            this.owner.blankItems.get(this.owner.blankItems.size() - 1).answerEdit.requestFocus();
            try {
                // The field is looked up two classes above the dialog's own class, which for
                // EditCompletionAnswerDialog is android.app.Dialog. Setting it to false makes the
                // framework's dismiss after the button click return early, so the dialog stays on
                // screen.
                Field declaredField = dialogInterface.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
                declaredField.setAccessible(true);
                declaredField.set(dialogInterface, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
