/*
 * Passes on the question-count dialog's OK press by reading countPicker and dispatching its value,
 * boxed as an Integer, as the only argument through valueSink.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class QuestionCountOkListener implements DialogInterface.OnClickListener {

    private QuestionCountDialog dialog;

    QuestionCountOkListener(QuestionCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        dialog.valueSink.dispatch(new Object[]{dialog.countPicker.getValue()});
    }
}
