/*
 * Controller for a dialog that edits one TrueFalseQuestion: two checkable image buttons hold the
 * answer, and a number picker limited to 1..100 holds the score. bindAnswerSheet copies the
 * question's stored answer and score into the widgets, and the two click listeners keep the
 * buttons exclusive. commitAnswer or readScoreAndSave write the state back as value 0, 1 or 2.
 * findViews must run before bindListeners and bindAnswerSheet, which use the view fields it sets.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.NumberPicker;
import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.TrueFalseAnswer;
import belrenor.ux.teacher.answersheet.TrueFalseQuestion;

public final class TrueFalseAnswerPanel extends BaseController {

    /**
     * Package-private so the click listeners can toggle them and swap their icons; saveAnswerState
     * reads their checked state back.
     */
    NoTextImageBtn correctButton;
    NoTextImageBtn wrongButton;
    private NumberPicker scorePicker;
    private TrueFalseQuestion answerSheet;
    /**
     * Starts at 1, the picker's minimum, and reaches the question only through saveAnswerState.
     */
    private int score = 1;

    public TrueFalseAnswerPanel(Activity activity) {
        super(activity);
    }

    /**
     * Writes both copies of the score so the field and the picker agree; nothing here clamps the
     * value.
     */
    private void setScore(int score) {
        this.score = score;
        scorePicker.setValue(this.score);
    }

    /**
     * Maps a stored value of 0 to correct checked, 1 to wrong checked, and any other value to both
     * unchecked. A null answer leaves the buttons unchanged but still loads the score.
     */
    private void loadAnswerState() {
        AnswerItem answer = answerSheet.getAnswer();
        if (answer != null) {
            int value = answer.asTextAnswer().getValue();
            if (value == 0) {
                correctButton.setChecked(true);
                correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
                wrongButton.setChecked(false);
                wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol));
            } else if (value == 1) {
                correctButton.setChecked(false);
                correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol));
                wrongButton.setChecked(true);
                wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol_checked));
            } else {
                correctButton.setChecked(false);
                correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol));
                wrongButton.setChecked(false);
                wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol));
            }
        }

        // The cast narrows getScore's result to int before the picker shows it.
        score = (int) answerSheet.getScore();
        scorePicker.setValue(score);
    }

    // 0 = true, 1 = false, 2 = no answer chosen
    private void saveAnswerState() {
        // Correct is tested first, so it wins if both buttons are checked. A new TrueFalseAnswer
        // is always set, so even with no choice any earlier answer is replaced by value 2.
        boolean correctChecked = correctButton.isChecked();
        boolean wrongChecked = wrongButton.isChecked();
        if (correctChecked) {
            TrueFalseAnswer answer = new TrueFalseAnswer();
            answer.setValue(0);
            answerSheet.setAnswer(answer);
        } else if (wrongChecked) {
            TrueFalseAnswer answer = new TrueFalseAnswer();
            answer.setValue(1);
            answerSheet.setAnswer(answer);
        } else {
            TrueFalseAnswer answer = new TrueFalseAnswer();
            answer.setValue(2);
            answerSheet.setAnswer(answer);
        }

        answerSheet.setScore(score);
    }

    /**
     * Clears both checks and restores both unchecked icons, which is the same state that value 2
     * produces on load.
     */
    private void resetButtons() {
        correctButton.setChecked(false);
        correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol));
        wrongButton.setChecked(false);
        wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol));
    }

    @Override
    public final void createView() {
        // Inflated without a parent; the child views are looked up in findViews.
        rootView = (ViewGroup) inflater.inflate(R.layout.alert_dlg_truefalse, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    /**
     * Stores the question and shows its answer and score with the same value mapping as
     * loadAnswerState. The button fields must already be set by findViews.
     */
    public final void bindAnswerSheet(TrueFalseQuestion answerSheet) {
        this.answerSheet = answerSheet;
        AnswerItem answer = this.answerSheet.getAnswer();
        if (answer != null) {
            int value = answer.asTextAnswer().getValue();
            if (value == 0) {
                correctButton.setChecked(true);
                correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
                wrongButton.setChecked(false);
                wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol));
            } else if (value == 1) {
                correctButton.setChecked(false);
                correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol));
                wrongButton.setChecked(true);
                wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol_checked));
            } else {
                correctButton.setChecked(false);
                correctButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol));
                wrongButton.setChecked(false);
                wrongButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol));
            }
        }

        score = (int) this.answerSheet.getScore();
        scorePicker.setValue(score);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    /**
     * This finds the views, and bindListeners relies on them being set.
     */
    @Override
    public final void findViews() {
        correctButton = (NoTextImageBtn) rootView.findViewById(R.id.answersheet_dlg_truefalse_teacher_answer_btn_correct);
        wrongButton = (NoTextImageBtn) rootView.findViewById(R.id.answersheet_dlg_truefalse_teacher_answer_btn_wrong);
        scorePicker = (NumberPicker) rootView.findViewById(R.id.score_picker_truefalse);
    }

    @Override
    public final void bindListeners() {
        correctButton.setOnClickListener(new CorrectButtonClickListener(this));
        wrongButton.setOnClickListener(new WrongButtonClickListener(this));
        // The range is set before setValue, so the current score is applied against the final
        // 1..100 limits.
        scorePicker.setMinValue(1);
        scorePicker.setMaxValue(100);
        scorePicker.setValue(score);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void unbindService() {
    }

    /**
     * Saves the buttons and the score field into the question and returns that same question
     * object. Unlike readScoreAndSave, it does not read the picker.
     */
    public final TrueFalseQuestion commitAnswer() {
        saveAnswerState();
        return answerSheet;
    }

    /**
     * Reads the question's getNumber value; neither the score field nor the picker is used.
     */
    public final int getScore() {
        return answerSheet.getNumber();
    }

    public final void readScoreAndSave() {
        // The picker's value is taken first, so a score changed on the picker reaches the question
        // along with the button state.
        score = scorePicker.getValue();
        saveAnswerState();
    }
}
