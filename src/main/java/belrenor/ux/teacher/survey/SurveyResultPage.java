/*
 * Shows the results of a running survey and counts down its time limit. startSurvey resets the
 * result list, statistics and submissions for the quiz held by surveyData, switches the shared
 * stop-or-new button to its stop caption, and starts a Timer that runs a CountdownTask given this
 * page once a second. The slot methods that change views post their work through runOnUiThread. A
 * null timer marks the countdown as stopped, which slotOneStuSubmit uses to choose where elapsed
 * time comes from.
 */
package belrenor.ux.teacher.survey;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.TSurveyJNIBinder;
import belrenor.qizfile.QuestionType;
import belrenor.qizfile.Quiz;
import belrenor.ui.StyleButton;
import belrenor.ui.VerticalFlipLayout;

@SuppressWarnings({ "FieldCanBeLocal", "Convert2Diamond", "ConstantConditions" })
public final class SurveyResultPage extends BaseController
{
    // Dispatched with no arguments when the button shows the stop caption and is clicked;
    // newCallbacks works the same way for the new caption.
    public EventDispatcher stopCallbacks;
    public EventDispatcher newCallbacks;
    SurveyModule surveyData;
    FrmSurvey_Result_Statistic statistic;
    boolean started;
    String stopText;
    String newText;
    // Survey length in seconds, set by startSurvey, where remainingTime starts equal to it.
    int totalTime;
    int remainingTime;
    // Remaining seconds that slotOneStuSubmit uses for elapsed time once timer is null.
    int finalRemainingTime;
    // Non-null from startSurvey until stopTimer; slotOneStuSubmit tests it to tell whether the
    // countdown is still running.
    private Timer timer;
    private CountdownTask timerTask;
    String remainingLabel;
    private ViewGroup resultPanel;
    TextView hintText;
    TextView remainingText;
    SurveyResultListView resultList;
    VerticalFlipLayout flipLayout;
    private StyleButton statisticButton;
    StyleButton stopOrNewButton;
    String trueText;
    String falseText;
    String allSubmittedText;
    // Emptied at each startSurvey.
    final ArrayList<belrenor.network.AnswerResult> submissions;
    
    void fireStopCallbacks()
    {
        this.stopCallbacks.dispatch();
    }
    
    private void fireNewCallbacks()
    {
        this.newCallbacks.dispatch();
    }
    
    // For multiple choice, joins the labels of the set bits among the low eight with no separator,
    // so 5 gives choiceItems[0] followed by choiceItems[2] and 0 gives an empty string. For
    // true/false, 0 maps to trueText and 1 to falseText. Any other value or type yields an empty
    // string.
    String answerText(QuestionType type, int answer)
    {
        String r = new String();
        if (type == QuestionType.QUESTION_MULTIPYCHOICE)
        {
            if (answer != 0)
            {
                // bit i of a multiple-choice answer marks option i
                for (int i = 0; i < 8; ++i)
                {
                    if ((1 << i & answer) != 0)
                    {
                        r = r + SurveyModule.choiceItems[i];
                    }
                }
            }
        } else if (type == QuestionType.QUESTION_FALSE)
        {
            if (answer == 0)
            {
                r = this.trueText;
            } else if (answer == 1)
            {
                r = this.falseText;
            }
        }
        return r;
    }
    
    // Splits seconds into zero-padded minutes and seconds with a leading space, so 125 gives " 02
    // : 05". Minutes are not wrapped into hours, so 3600 gives " 60 : 00".
    static String formatTime(int seconds)
    {
        int m = seconds / 60;
        int s = seconds % 60;
        return String.format(" %02d : %02d", m, s);
    }
    
    // Grades one answer against the question's key. A multiple-choice key of 0 or a true/false key
    // of -1 means no correct answer was set, so the answer counts as a vote; otherwise only an
    // exact match is right, so key mask 5 against answer 1 is wrong. Other types are votes. The
    // unqualified AnswerResult is this package's type, not belrenor.network.AnswerResult.
    static AnswerResult answerState(Quiz question, int answer)
    {
        AnswerResult ret = AnswerResult.ANSWER_IS_VOTE;
        switch (question.type)
        {
            case QUESTION_MULTIPYCHOICE:
            {
                ret = question.answer == 0 ? AnswerResult.ANSWER_IS_VOTE : (question.answer == answer ? AnswerResult.ANSWER_RIGHT : AnswerResult.ANSWER_WRONG);
                break;
            }
            case QUESTION_FALSE:
            {
                ret = question.answer == -1 ? AnswerResult.ANSWER_IS_VOTE : (question.answer == answer ? AnswerResult.ANSWER_RIGHT : AnswerResult.ANSWER_WRONG);
                break;
            }
            default:
                break;
        }
        return ret;
    }
    
    @Override
    public final void createView()
    {
        this.rootView = (ViewGroup)this.inflater.inflate(R.layout.frm_survey_result, null);
    }

    @Override
    public final void onServiceConnected(Service service)
    {
    }
    
    @Override
    public final void onVisibilityChanged(boolean inMultiScreen)
    {
    }

    // Resets state for the quiz in surveyData and starts the countdown, whose first tick runs at
    // once and then every 1000 ms.
    public final void startSurvey(int timeSeconds)
    {
        this.totalTime = timeSeconds;
        this.remainingTime = timeSeconds;
        this.resultList.clearItems();
        Drawable image = this.resources.getDrawable(R.drawable.survey_stop);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        this.stopOrNewButton.setCompoundDrawables(image, null, null, null);
        // The click handler compares this caption with stopText, so setting it makes the next
        // click stop the survey.
        this.stopOrNewButton.setText(this.stopText);
        this.submissions.clear();
        Quiz q = this.surveyData.getQuiz();
        QuestionAnswerState result = new QuestionAnswerState();
        result.type = q.type;
        result.choices = new ArrayList();
        // One zero counter per option, q.count in all, so the statistic starts with nothing
        // chosen.
        for (int i = 0; i < q.count; ++i)
        {
            result.choices.add(0);
        }
        this.statistic.setRightAnswer(q.answer);
        this.statistic.setStatistic(result);
        this.timer = new Timer();
        this.timerTask = new CountdownTask(this, (byte)0);
        this.timer.schedule(this.timerTask, 0, 1000);
        // The hint takes the place of the result list.
        this.hintText.setVisibility(View.VISIBLE);
        this.resultList.setVisibility(View.GONE);
    }
    
    @Override
    public final void findViews()
    {
        this.hintText = (TextView)this.rootView.findViewById(R.id.tvResultHint);
        this.resultList = (SurveyResultListView)this.rootView.findViewById(R.id.resultListView);
        this.rootView.findViewById(R.id.resultStatistic);
        this.stopOrNewButton = (StyleButton)this.rootView.findViewById(R.id.btnStopOrNew);
        this.remainingText = (TextView)this.rootView.findViewById(R.id.tvRemaining);
        this.statisticButton = (StyleButton)this.rootView.findViewById(R.id.btnStatistic);
        this.flipLayout = (VerticalFlipLayout)this.rootView.findViewById(R.id.flipLayout);
        this.statistic = new FrmSurvey_Result_Statistic(this.activity);
        this.statistic = (FrmSurvey_Result_Statistic)this.rootView.findViewById(R.id.staisticView);
    }
    
    @Override
    public final void bindListeners()
    {
        this.stopOrNewButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // the button caption tells whether it currently stops the survey or starts a new one
                if (SurveyResultPage.this.stopOrNewButton.getText().toString().compareTo(SurveyResultPage.this.stopText) == 0)
                {
                    SurveyResultPage.this.fireStopCallbacks();
                } else if (SurveyResultPage.this.stopOrNewButton.getText().toString().compareTo(SurveyResultPage.this.newText) == 0)
                {
                    SurveyResultPage.this.fireNewCallbacks();
                }
            }
        });
        this.statisticButton.setOnClickListener(new StatisticToggleListener(this));
        this.flipLayout.setCallback(new ToggleCallback(this));
    }
    
    @Override
    public final void initData()
    {
        // stopText and newText are the captions the stop-or-new handler compares against, so they
        // must be loaded before any click.
        this.stopText = this.resources.getString(R.string.frm_survey_stop);
        this.newText = this.resources.getString(R.string.btn_new);
        this.remainingLabel = this.resources.getString(R.string.frm_survey_remaining_time);
        this.trueText = this.resources.getString(R.string.frm_survey_true);
        this.falseText = this.resources.getString(R.string.frm_survey_false);
        this.allSubmittedText = this.resources.getString(R.string.frm_survey_allsubmitted);
    }
    
    @Override
    public final void onDestroy()
    {
    }
    
    // Only stops the countdown and leaves the views as they are.
    public final void slotSurveyExit()
    {
        this.stopTimer();
    }
    
    public final void slotAllStudentsSubmit()
    {
        // ResetStartTask is given this page and runs on the UI thread.
        this.activity.runOnUiThread(new ResetStartTask(this));
    }
    
    public final void slotGetSpareTime()
    {
        // Reports the current remaining seconds to TSurveyJNIBinder.setSpareTime.
        TSurveyJNIBinder.setSpareTime(this.remainingTime);
    }
    
    // Sets result.extra to the seconds elapsed at submission on the calling thread, then posts a
    // ResultLoader for it to the UI thread. While the timer runs it uses remainingTime, so 60
    // total with 45 remaining gives 15; after stopTimer it uses finalRemainingTime instead.
    public final void slotOneStuSubmit(belrenor.network.AnswerResult result)
    {
        if (this.timer != null)
        {
            result.extra = this.totalTime - this.remainingTime;
        } else
        {
            result.extra = this.totalTime - this.finalRemainingTime;
        }
        this.activity.runOnUiThread(new ResultLoader(this, result));
    }
    
    private void startTimer()
    {
        this.timer = new Timer();
        this.timerTask = new CountdownTask(this, (byte)0);
        this.timer.schedule(this.timerTask, 0, 1000);
    }
    
    // Cancels the timer and drops both references, which marks the countdown as stopped; a second
    // call does nothing.
    final void stopTimer()
    {
        if (this.timer != null)
        {
            this.timer.cancel();
            this.timerTask = null;
            this.timer = null;
        }
    }
    
    // Both dispatchers take no arguments, and surveyData supplies the quiz that startSurvey reads.
    public SurveyResultPage(Activity activity, SurveyModule questions)
    {
        super(activity);
        this.stopCallbacks = new EventDispatcher(new Class[0]);
        this.newCallbacks = new EventDispatcher(new Class[0]);
        this.started = true;
        this.submissions = new ArrayList<>();
        this.surveyData = questions;
    }
}
