/*
 * Cancel-button handler for the essay edit dialog. Its click does nothing, so the bound answer
 * keeps its old text.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class EditEssayCancelListener implements DialogInterface.OnClickListener {
    private EditEssayAnswerDialog dialog;

    EditEssayCancelListener(EditEssayAnswerDialog dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
