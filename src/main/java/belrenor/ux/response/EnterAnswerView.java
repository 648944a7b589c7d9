/*
 * Edits the settings of an enter-an-answer question: an answer text, three option checkboxes, and
 * a think time and an answer time that move in fifteen-second steps. The ResponseMember held in
 * settings is the model. The listener classes write into it, and each sync method either saves the
 * widgets into it (save true) or pushes it back to the widgets (save false). rewardCount holds the
 * think time and penaltyCount the answer time, both in seconds. A time change runs syncTimes,
 * which maps seconds to seek progress and enables the buttons, and then syncAnswer(false), which
 * rewrites the minute-and-second labels.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

public final class EnterAnswerView extends BaseController {

    private CheckBox thinkTimeCheck;
    public EditText answerInput;
    CheckBox hideAnswerCheck;
    private CheckBox caseSensitiveCheck;
    private CheckBox answerTimeCheck;

    private TextView thinkTimeText;
    private TextView answerTimeText;
    private SeekBar answerTimeSeek;
    private SeekBar thinkTimeSeek;

    private ImageButton addAnswerTimeBtn;
    private ImageButton delAnswerTimeBtn;
    private ImageButton addThinkTimeBtn;
    private ImageButton delThinkTimeBtn;

    public EnterAnswerView(Activity activity) {
        super(activity);

        // Sixty steps of fifteen seconds give the 900-second ceiling at which syncTimes disables
        // the add buttons; both bars must already be found when this body runs.
        thinkTimeSeek.setMax(60);
        answerTimeSeek.setMax(60);

        // Defaults are an answer time of 30 s (progress 2) and a think time of 15 s (progress 1).
        // memberNumber stores the question type as an enum ordinal, so reordering
        // ResponseQuestionType changes the stored value.
        settings = new ResponseMember();
        settings.penaltyCount = 30;
        settings.rewardCount = 15;
        settings.memberNumber = ResponseQuestionType.RDQT_ENTER_AN_ANSWER.ordinal();

        // Pushes the fresh settings into the text field, the checkboxes and the seek bars, so the
        // form opens showing the defaults.
        syncAnswer(false);
        syncCheckboxes(false);
        syncTimes(false);
    }

    /**
     * Returns the live settings object itself, so later edits in the form keep changing what the
     * caller holds.
     */
    public final ResponseMember getSettings() {
        return settings;
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.response_enter_an_answer, null);
    }

    @Override
    public final void findViews() {
        thinkTimeCheck = (CheckBox) this.rootView.findViewById(R.id.check_think_time);
        hideAnswerCheck = (CheckBox) this.rootView.findViewById(R.id.check_hide_answer);
        caseSensitiveCheck = (CheckBox) this.rootView.findViewById(R.id.check_case_sensitive);
        answerTimeCheck = (CheckBox) this.rootView.findViewById(R.id.check_answer_time);
        answerInput = (EditText) this.rootView.findViewById(R.id.edit_answer);
        thinkTimeText = (TextView) this.rootView.findViewById(R.id.text_think_time);
        answerTimeText = (TextView) this.rootView.findViewById(R.id.text_answer_time);
        answerTimeSeek = (SeekBar) this.rootView.findViewById(R.id.seekbar_answer_time);
        thinkTimeSeek = (SeekBar) this.rootView.findViewById(R.id.seekbar_think_time);

        addAnswerTimeBtn = (ImageButton) this.rootView.findViewById(R.id.btn_add_answer_time);
        delAnswerTimeBtn = (ImageButton) this.rootView.findViewById(R.id.btn_del_answer_time);
        addThinkTimeBtn = (ImageButton) this.rootView.findViewById(R.id.btn_add_think_time);
        delThinkTimeBtn = (ImageButton) this.rootView.findViewById(R.id.btn_del_think_time);
    }

    @Override
    public final void bindListeners() {
        // The three option checkbox listeners save the checkbox states into settings;
        // hideAnswerCheck only switches the input masking and is never stored.
        thinkTimeCheck.setOnClickListener(new ThinkTimeCheckListener(this));
        answerTimeCheck.setOnClickListener(new AnswerTimeCheckListener(this));
        caseSensitiveCheck.setOnClickListener(new CaseSensitiveCheckListener(this));
        hideAnswerCheck.setOnClickListener(new HideAnswerCheckListener(this));

        thinkTimeSeek.setOnSeekBarChangeListener(new ResponseBaseSeekListenerA(this));
        answerTimeSeek.setOnSeekBarChangeListener(new ResponseBaseSeekListenerB(this));

        answerInput.addTextChangedListener(new ResponseBaseTextWatcher(this));

        addAnswerTimeBtn.setOnClickListener(new ResponseBaseAnswerAddListener(this));
        delAnswerTimeBtn.setOnClickListener(new ResponseBaseAnswerSubListener(this));
        addThinkTimeBtn.setOnClickListener(new AddThinkTimeListener(this));
        delThinkTimeBtn.setOnClickListener(new DelThinkTimeListener(this));
    }

    @Override
    public final void initData() {

    }

    /**
     * With save true, the bars are read back as seconds (progress × 15). Otherwise seconds become
     * progress by integer division, so 40 s shows as progress 2. In both cases the button states
     * are then recomputed from the stored seconds.
     */
    public final void syncTimes(boolean save) {
        if (settings != null) {

            if (save) {
                settings.rewardCount = thinkTimeSeek.getProgress() * 15;
                settings.penaltyCount = answerTimeSeek.getProgress() * 15;
            } else {
                // The think bar's listener saves both bars, so the answer time is read before it fires.
                int answerProgress = settings.penaltyCount / 15;
                thinkTimeSeek.setProgress(settings.rewardCount / 15);
                answerTimeSeek.setProgress(answerProgress);
            }

            // All four buttons are re-enabled first, so a button disabled at a limit becomes
            // usable again once the value moves off that limit.
            addThinkTimeBtn.setEnabled(true);
            delThinkTimeBtn.setEnabled(true);
            addAnswerTimeBtn.setEnabled(true);
            delAnswerTimeBtn.setEnabled(true);

            // The limits are 0 and 900 seconds, which is the seek range times 15: the remove
            // button turns off at 0 and the add button at 900.
            if (settings.rewardCount <= 0) {
                delThinkTimeBtn.setEnabled(false);
            }
            if (settings.rewardCount >= 900) {
                addThinkTimeBtn.setEnabled(false);
            }
            if (settings.penaltyCount <= 0) {
                delAnswerTimeBtn.setEnabled(false);
            }
            if (settings.penaltyCount >= 900) {
                addAnswerTimeBtn.setEnabled(false);
            }
        }
    }

    /**
     * Maps thinkTimeCheck to answered, answerTimeCheck to correct and caseSensitiveCheck to
     * rewarded.
     */
    public final void syncCheckboxes(boolean save) {
        if (settings != null) {

            if (save) {
                settings.answered = thinkTimeCheck.isChecked();
                settings.correct = answerTimeCheck.isChecked();
                settings.rewarded = caseSensitiveCheck.isChecked();
            } else {
                thinkTimeCheck.setChecked(settings.answered);
                answerTimeCheck.setChecked(settings.correct);
                caseSensitiveCheck.setChecked(settings.rewarded);
            }
        }
    }

    /**
     * Saving stores only the answer text, while loading also refreshes both time labels; this is
     * why the time buttons call it with false after syncTimes.
     */
    public final void syncAnswer(boolean save) {
        if (settings != null) {
            if (save) {
                settings.answerText = answerInput.getEditableText().toString();
            } else {
                answerInput.setText(settings.answerText);

                // Labels are filled as minutes, then seconds: a think time of 75 s gives 1 and 15.
                thinkTimeText.setText(String.format(activity.getResources().getString(R.string.frm_response_think_time), settings.rewardCount / 60, settings.rewardCount % 60));
                answerTimeText.setText(String.format(activity.getResources().getString(R.string.frm_response_answer_time), settings.penaltyCount / 60, settings.penaltyCount % 60));
            }
        }
    }

    private void focusAnswer() {
        answerInput.requestFocus();
    }

    /**
     * Package-private so the listener classes can change the times directly before calling the
     * sync methods.
     */
    ResponseMember settings;

    @Override
    public final void unbindService() {

    }

    @Override
    public final void onServiceConnected(Service projectionService) {

    }

    @Override
    public final void onVisibilityChanged(boolean loading) {

    }
}
