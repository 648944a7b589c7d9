/*
 * Edits an essay question in a dialog: the reference answer text and a score chosen from 1 to 100.
 * setQuestion copies the question's answer text and score into the views, so it must run after
 * findViews. commit reads the picker into the score field and writes text and score back onto the
 * question. getQuestion writes back using the score field as last set, without reading the picker.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.NumberPicker;
import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.EssayAnswer;
import belrenor.ux.teacher.answersheet.EssayQuestion;

public final class EssayEditor extends BaseController {

    private NumberPicker scorePicker;
    private EditText answerText;
    private EssayQuestion question;
    private int score;
    public EssayEditor(Activity activity) {
        super(activity);
        // Default the picker shows after bindListeners, until setQuestion replaces it.
        score = 10;
    }

    private void setScore(int score) {
        this.score=score;
        scorePicker.setValue(this.score);
    }

    private void load() {
        AnswerItem answer = question.getAnswer();
        if (answer != null) {
            String content = answer.asFillAnswer().getText();

            answerText.setText(content);
        } else {
            answerText.setText("");
        }
        score = (int)question.getScore();
        scorePicker.setValue(score);
    }

    private void save() {
        String answer = answerText.getText().toString();
        if (answer != null) {
            EssayAnswer essayA = new EssayAnswer();
            essayA.setText(answer);
            question.setAnswer(essayA);
        }
        else
            question.setAnswer((AnswerItem)null);
        question.setScore(score);
    }

    @Override
    public void createView() {
        rootView = (ViewGroup)inflater.inflate(R.layout.alert_dlg_essay,null);
    }

    @Override
    public void onServiceConnected(Service template) {

    }

    @Override
    public void onVisibilityChanged(boolean show) {

    }

    @Override
    public void findViews() {
        answerText = ((EditText) rootView.findViewById(R.id.studentText));
        scorePicker = (NumberPicker) rootView.findViewById(R.id.score_picker_essay);
    }

    @Override
    public void bindListeners() {
        // Caps the answer at 10240 characters; the picker range of 1 to 100 bounds the stored
        // score.
        answerText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10240)});
        scorePicker.setMinValue(1);
        scorePicker.setMaxValue(100);
        scorePicker.setValue(score);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {

    }

    public void setQuestion(EssayQuestion question) {
        this.question = question;
        AnswerItem answer = this.question.getAnswer();
        if (answer != null) {
            String content = answer.asFillAnswer().getText();

            answerText.setText(content);
        } else {
            answerText.setText("");
        }
        // Truncates the stored float score to whole points, so 7.5 shows as 7 and is saved back as
        // 7.
        score = (int)this.question.getScore();
        scorePicker.setValue(score);
    }

    public EssayQuestion getQuestion() {
        save();
        return question;
    }

    public int getMaxScore() {
        return this.question.getNumber();
    }

    public void commit() {
        // Reads the picker before saving; without this step the last picker change would not reach
        // the question.
        score = scorePicker.getValue();
        save();
    }

}
