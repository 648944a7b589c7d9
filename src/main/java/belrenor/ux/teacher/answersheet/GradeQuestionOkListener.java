/*
 * OK-button handler for the grading dialog. It stores the picker value as the paper's duration,
 * then reports the question number.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class GradeQuestionOkListener implements DialogInterface.OnClickListener {
    private GradeQuestionDialog dialog;

    GradeQuestionOkListener(GradeQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The value is stored before the dispatch, so a handler that reads the paper sees the new
        // grade.
        this.dialog.question.getPaper().setDuration((float) this.dialog.scorePicker.getValue());
        this.dialog.scoreReporter.dispatch(new Object[]{Integer.valueOf(this.dialog.question.getInfo().getNumber())});
    }
}
