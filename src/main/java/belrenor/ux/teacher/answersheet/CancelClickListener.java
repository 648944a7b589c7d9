package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final EditCompletionAnswerDialog owner;

    CancelClickListener(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            // Restores the showing flag, which an earlier add click may have cleared, so Cancel
            // actually closes the dialog.
            Field declaredField = dialogInterface.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            declaredField.setAccessible(true);
            declaredField.set(dialogInterface, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
