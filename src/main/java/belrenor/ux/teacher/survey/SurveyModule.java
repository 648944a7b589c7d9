/*
 * Controller for the survey screen that swaps the editor and the result page inside one content
 * frame. The editor's start signal leads to slotStartSurvey. If the instant-quiz function is
 * available, it stores the quiz and survey id, shows the result page and starts the survey
 * natively. The result page's stop and new signals map to slotStopSurvey and slotNewSurvey.
 * Submit, force-stop, exit and time events from the network service go straight to the result
 * page; they are connected on service connect and disconnected on unbind.
 */
package belrenor.ux.teacher.survey;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.network.TSurveyJNIBinder;
import belrenor.qizfile.Quiz;

final public class SurveyModule extends BaseController {

    private SurveyEditor editPresenter;
    private SurveyResultPage resultPresenter;
    private Quiz quiz;
    private ViewGroup contentView;

    /**
     * Clears the frame first so only one page is attached at a time. Edit refreshes the editor,
     * and Result starts the result page with the current surveyId.
     */
    private void switchMode(SurveyViewMode mode) {
        contentView.removeAllViews();
        switch (mode) {
            case Edit:
                editPresenter.refresh();
                contentView.addView(editPresenter.getView());
                break;
            case Result:
                resultPresenter.startSurvey(surveyId);
                contentView.addView(resultPresenter.getView());
                break;
            default:
                break;
        }
    }

    public SurveyModule(Activity activity) {
        super(activity);
        editPresenter = new SurveyEditor(activity);
        resultPresenter = new SurveyResultPage(activity, this);
        // Slots are named by strings here, so renaming a slot method means changing its string
        // too.
        editPresenter.cloudChannel.connect(this, "slotStartSurvey");
        resultPresenter.stopCallbacks.connect(this, "slotStopSurvey");
        resultPresenter.newCallbacks.connect(this, "slotNewSurvey");
        switchMode(SurveyViewMode.Edit);
    }

    /**
     * Static and filled by initData. The chart view reads it for choice letters, so it must
     * be loaded before a multiple-choice chart draws.
     */
    public static String[] choiceItems;

    @Override
    public final void createView()
    {
        rootView = (ViewGroup)inflater.inflate(R.layout.frm_survey, null);
    }

    private NetworkService networkService;

    @Override
    public final void onServiceConnected(Service service)
    {
        TSurveyJNIBinder data;
        networkService = (NetworkService)service;
        data = networkService.mTeacherJNIBinder.mTSurveyJNIBinder;
        data.studentSubmitEvent.connect(resultPresenter, "slotOneStuSubmit");
        data.forceStopEvent.connect(resultPresenter, "slotAllStudentsSubmit");
        data.exitEvent.connect(resultPresenter, "slotSurveyExit");
        data.timeEvent.connect(resultPresenter, "slotGetSpareTime");
    }

    @Override
    public final void onVisibilityChanged(boolean visible)
    {
    }

    @Override
    public final void findViews()
    {
        contentView = (ViewGroup)rootView.findViewById(R.id.frameCenterContent);
    }

    @Override
    public final void bindListeners()
    {
    }

    @Override
    public final void initData()
    {
        choiceItems = resources.getStringArray(R.array.frm_answersheet_choice_item);
    }

    private int surveyId;

    public final Quiz getQuiz()
    {
        return quiz;
    }

    public final void restartEdit()
    {
        editPresenter.reset();
        switchMode(SurveyViewMode.Edit);
    }

    @Override
    public final void unbindService()
    {
        // Disconnects the same four events that onServiceConnected connects; it needs a connected
        // service, since networkService is read before being cleared.
        TSurveyJNIBinder data = networkService.mTeacherJNIBinder.mTSurveyJNIBinder;
        data.studentSubmitEvent.disconnect(resultPresenter);
        data.forceStopEvent.disconnect(resultPresenter);
        data.exitEvent.disconnect(resultPresenter);
        data.timeEvent.disconnect(resultPresenter);
        networkService = null;
    }

    public final void slotNewSurvey()
    {
        switchMode(SurveyViewMode.Edit);
    }

    public final void slotStartSurvey(Quiz q, Integer i, Boolean all)
    {
        // Needs onServiceConnected to have run; when the function is unavailable, the call does
        // nothing.
        if (networkService.mTeacherJNIBinder.checkFunctionAvailable(FunctionType.FUNCTION_QUIZINSTANT))
        {
            // Assigned before switchMode because the Result branch passes surveyId to the result
            // page.
            quiz = q;
            surveyId = i;
            switchMode(SurveyViewMode.Result);
            TSurveyJNIBinder.startSurvey(quiz.getData(), surveyId, all.booleanValue());
        }
    }

    public final void slotStopSurvey()
    {
        TSurveyJNIBinder.stopSurvey();
    }

}
