/*
 * Cancel-button handler for the grading dialog. Its click does nothing, so no score is stored or
 * dispatched.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class GradeQuestionCancelListener implements DialogInterface.OnClickListener {
    private GradeQuestionDialog dialog;

    GradeQuestionCancelListener(GradeQuestionDialog dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
