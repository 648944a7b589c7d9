/*
 * OK-button handler for the essay edit dialog. It copies the edited text into the bound answer and
 * notifies the dialog's listener.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class EditEssayOkListener implements DialogInterface.OnClickListener {
    private EditEssayAnswerDialog dialog;

    EditEssayOkListener(EditEssayAnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String newAnswer = this.dialog.answerEdit.getText().toString();
        // Unchanged text skips both the write and the callback. For example, "abc" kept as "abc"
        // produces no notification.
        if (!this.dialog.answer.getText().equals(newAnswer)) {
            this.dialog.answer.setText(newAnswer);
            this.dialog.listener.onAnswerEdited(this.dialog.position);
        }
    }
}
