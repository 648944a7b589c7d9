/*
 * Shows a themed alert dialog with a number picker for grading one answer-sheet question. bind
 * limits the picker to the range from zero to the question's info score, seeds it from the paper's
 * duration, and keeps the data for the OK listener. On OK, that listener writes the picked value
 * back into the paper's duration. It then dispatches the question number through scoreReporter.
 * bind must therefore have accepted data with a paper before OK is pressed.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.NumberPicker;

public final class GradeQuestionDialog extends AlertDialog {

    /**
     * Package-visible so the OK listener can read the chosen grade.
     */
    NumberPicker scorePicker;
    AnswerSheetData question;
    /**
     * Dispatches the graded question's number as an Integer after each OK. It is created once for
     * each dialog.
     */
    public final EventDispatcher scoreReporter = new EventDispatcher(
            Integer.class);
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private Context context;

    public GradeQuestionDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_grade_question_dlg, null);
        setTitle(R.string.frm_grade_question_title);
        setView(contentView);
        scorePicker = (NumberPicker) contentView.findViewById(R.id.answersheet_score_numSec);
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new GradeQuestionOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new GradeQuestionCancelListener(this));
    }

    private void setupContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_grade_question_dlg, null);
        setTitle(R.string.frm_grade_question_title);
        setView(contentView);
        scorePicker = (NumberPicker) contentView.findViewById(R.id.answersheet_score_numSec);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new GradeQuestionOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new GradeQuestionCancelListener(this));
    }

    private void resetContentView() {
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_grade_question_dlg, null);
        setTitle(R.string.frm_grade_question_title);
        setView(contentView);
        scorePicker = (NumberPicker) contentView.findViewById(R.id.answersheet_score_numSec);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new GradeQuestionOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new GradeQuestionCancelListener(this));
    }

    private static void initStub() {
    }

    private static void releaseStub() {
    }

    public final void bind(AnswerSheetData data) {
        // Data without a paper is ignored: question and the picker keep whatever an earlier bind
        // gave them.
        if (data.getPaper() != null) {
            question = data;
            scorePicker.setMinValue(0);
            // A fractional score is truncated, so 7.5 gives a maximum of 7.
            scorePicker.setMaxValue((int) question.getInfo().getScore());
            if (question.getPaper() == null) {
                scorePicker.setValue(0);
            } else {
                // The stored grade is kept in the paper's duration and truncated to int like the
                // maximum, so 4.9 shows as 4.
                scorePicker
                        .setValue((int) question.getPaper().getDuration());
            }
        }
    }

    @Override
    public final void dismiss() {
        // Only forwards to AlertDialog. The bound question and picker range remain for the next
        // show.
        super.dismiss();
    }
}
