/*
 * Alert dialog for picking a score from 1 to 100 with a NumberPicker. When a question is bound, OK
 * writes the picked value into it; otherwise the value goes out through valueSink. setQuestion and
 * setScore preset the picker before the dialog is shown.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.NumberPicker;

public final class QuickMakeScoreDialog extends AlertDialog {
    NumberPicker scorePicker;
    /**
     * Null until setQuestion is called. Nothing here clears it, so once bound, every later OK
     * press writes to that same question.
     */
    Question question = null;
    /**
     * Receives one Integer per OK press, but only while no question is bound.
     */
    public final EventDispatcher valueSink = new EventDispatcher(Integer.class);
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private int score;

    public QuickMakeScoreDialog(Context context) {
        super(context, 3);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_set_score_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_score_dlg_title_new);
        setView(this.contentView);
        this.scorePicker = (NumberPicker) this.contentView.findViewById(R.id.answersheet_quick_make_score_numSec);
        this.scorePicker.setMinValue(1);
        this.scorePicker.setMaxValue(100);
        setButton(-1, this.context.getString(R.string.btn_ok), new ScoreDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new ScoreDialogCancelListener(this));
    }

    /**
     * Same steps as the constructor. A second run swaps in a new contentView and scorePicker, so
     * the value set on the old picker is lost.
     */
    private void initView() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_set_score_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_score_dlg_title_new);
        setView(this.contentView);
        this.scorePicker = (NumberPicker) this.contentView.findViewById(R.id.answersheet_quick_make_score_numSec);
        this.scorePicker.setMinValue(1);
        this.scorePicker.setMaxValue(100);
        setButton(-1, this.context.getString(R.string.btn_ok), new ScoreDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new ScoreDialogCancelListener(this));
    }

    /**
     * question must not be null, because getScore is called on it straight away; its score is
     * narrowed to int for the picker.
     */
    public final void setQuestion(Question question) {
        this.question = question;
        this.scorePicker.setValue((int) this.question.getScore());
    }

    /**
     * Leaves question as it is, so a bound question still receives the value on OK.
     */
    public final void setScore(int score) {
        this.scorePicker.setValue(score);
    }

    /**
     * Same effect as initView, including the loss of the current picker value.
     */
    private void rebuildView() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_set_score_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_score_dlg_title_new);
        setView(this.contentView);
        this.scorePicker = (NumberPicker) this.contentView.findViewById(R.id.answersheet_quick_make_score_numSec);
        this.scorePicker.setMinValue(1);
        this.scorePicker.setMaxValue(100);
        setButton(-1, this.context.getString(R.string.btn_ok), new ScoreDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new ScoreDialogCancelListener(this));
    }

    private static void cleanUp() {
    }

    private static void release() {
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
