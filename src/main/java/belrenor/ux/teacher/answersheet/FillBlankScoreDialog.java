/*
 * Lets the user pick a per-blank score from 1 to 100 for a fill-in question. It works in one of
 * two modes, chosen by scoreBinding. When unbound, OK dispatches the picked number through
 * valueSink. After bindScore, OK instead writes blank count times the picked number back as the
 * question's total score. bindScore does the reverse and shows total score divided by blank count.
 * The constructor builds the layout, picker range and both button listeners; cancel changes
 * nothing.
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

public final class FillBlankScoreDialog extends AlertDialog {

    /**
     * Question whose score is edited, or null to only dispatch the value
     */
    Question scoreBinding = null;

    /**
     * Receives the chosen number when OK is pressed
     */
    public final EventDispatcher valueSink = new EventDispatcher(Integer.class);

    private LayoutInflater inflater;

    /**
     * Layout for this dialog
     */
    private ViewGroup contentView;

    private Context context;

    /**
     * Package-visible so FillBlankScoreOkListener can read it when OK is pressed.
     */
    NumberPicker blankScorePicker;

    public FillBlankScoreDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);

        this.context = context;
        inflater = LayoutInflater.from(this.context);

        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_blank_score_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_blank_score_dlg_title);
        setView(contentView);

        // Tweak number picker

        blankScorePicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_blank_score_numSec);
        // Inclusive range of 1 to 100 per blank.
        blankScorePicker.setMinValue(1);
        blankScorePicker.setMaxValue(100);

        // The OK listener checks scoreBinding to decide between dispatching the value and writing
        // it back.
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new FillBlankScoreOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new FillBlankScoreCancelListener(this));
    }

    /**
     * Makes instances of dialog views
     */
    private void initViews() {
        // Repeats the constructor's setup and would replace the picker and the button listeners.
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_blank_score_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_blank_score_dlg_title);
        setView(contentView);

        // Tweak number picker

        blankScorePicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_blank_score_numSec);
        blankScorePicker.setMinValue(1);
        blankScorePicker.setMaxValue(100);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new FillBlankScoreOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new FillBlankScoreCancelListener(this));
    }

    /**
     * Wires dialog views into layout
     */
    private void buildLayout() {
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_blank_score_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_blank_score_dlg_title);
        setView(contentView);

        // Tweak number picker

        blankScorePicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_blank_score_numSec);
        blankScorePicker.setMinValue(1);
        blankScorePicker.setMaxValue(100);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new FillBlankScoreOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new FillBlankScoreCancelListener(this));
    }

    private static void doNothing() {}
    private static void doNothingMore() {}

    /**
     * 设置数值
     */
    public final void setBlankScore(int blankScore) {
        // Only sets the shown value and leaves scoreBinding as it is, so a dialog that was bound
        // earlier still writes to that question on OK.
        blankScorePicker.setValue(blankScore);
    }

    /**
     * Binds the question and shows its score as a number of units.
     */
    public final void bindScore(Question question) {
        // Nothing in this dialog resets the binding to null afterwards.
        scoreBinding = question;
        // The result is truncated: a score of 10 over 4 blanks shows 2, and OK then stores 4 × 2 =
        // 8, not 10. A score of 12 over 4 blanks shows 3 and round-trips to 12. Expects a nonzero
        // blank count.
        blankScorePicker.setValue((int) (question.getScore() / question.asCompletion().getBlankCount()));
    }

    @Override
    public final void dismiss() {
        // Only delegates to AlertDialog.
        super.dismiss();
    }
}
