/*
 * Runs one answer-sheet test from the teacher side: students are marked, the sheet goes out
 * through the network service, network callbacks update the member rows and statistics, and at the
 * end answers are scored and saved as a result record. The state field goes from idle to testing
 * in startTest, to collecting in stopTest or when onTimer counts down to zero, and to finished in
 * slotTestCompleted or endTest. Most callbacks act only while testing or collecting. Five member
 * lists are reset in startTest and, with submittedCount, kept in step by the member, state and
 * completion handlers.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.UserMessageType;
import belrenor.teacher.form.GroupTabForm;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.PageLifecycle;
import belrenor.app.ActivityLifecycleListener;
import belrenor.app.AutoHideTimer;
import belrenor.app.DensityUtil;

public final class AnswerSheetTestingView extends BaseController implements ActivityLifecycleListener, PageLifecycle {
    /**
     * Values of the state field. Only startTest leaves idle or finished, and it moves to testing.
     * Only stopTest turns testing into collecting, and slotTestCompleted or endTest set finished.
     * isTesting treats both testing and collecting as a running test.
     */
    private static int stateIdle = 0;
    private static int stateTesting = 1;
    private static int stateCollecting = 2;
    private static int stateFinished = 3;
    /**
     * Fired with the AnswerSheetTestInfo that saveQuizResult returns, from endTest and
     * slotTestCompleted, and only when saving did not fail.
     */
    public EventDispatcher resultEvent = new EventDispatcher(AnswerSheetTestInfo.class);
    /**
     * backEvent and stopEvent carry no arguments; onSubmitEvent dispatches them when the matching
     * toolbar button is visible.
     */
    public EventDispatcher backEvent = new EventDispatcher(new Class[0]);
    public EventDispatcher stopEvent = new EventDispatcher(new Class[0]);
    public AnswerSheetTestingPage memberList;
    public AnswerSheetSplitPanel answerView;
    public GradePanel gradeView;
    public RelativeLayout studentDetailView;
    public TextView questionInfo;
    private GroupTabForm sheetForm;
    NetworkService network;
    /**
     * Gets the service in onServiceConnected and drops its listeners in onDestroy.
     */
    public SendResultDialog networkHelper = new SendResultDialog(this.activity);
    private int state = 0;
    /**
     * Seconds left on the countdown. startTest sets it from the sheet duration, onTimer lowers it
     * once per tick, and slotGetRemainTime reports it to students.
     */
    private int remainingSeconds = 0;
    /**
     * Test guid read from the binder in startTest; the paper sender is started with it.
     */
    private byte[] quizData;
    private byte[] lastPayload;
    /**
     * Number of primary members marked active. markSelectedMembers sets it, a login or logout that
     * resets a completed row during casting lowers it, and slotTestCompleted raises it again for
     * logged-out members.
     */
    private int submittedCount;
    /**
     * startTime and endTime are SystemClock.elapsedRealtime readings in milliseconds, so
     * wall-clock changes do not affect them; their difference gives the cost time in
     * saveQuizResult.
     */
    private long startTime;
    private long endTime;
    /**
     * Members taking part, taken from the active primary rows at startTest. An entry is removed
     * when a login or logout resets a completed row during casting, and the handlers' membership
     * checks against it compare MAC addresses.
     */
    private List<ClientStatus> selectedMembers = new ArrayList();
    /**
     * Members still expected to finish. slotStudentStateChanged removes each one as it finishes,
     * and when the list empties while collecting, collecting is aborted.
     */
    private List<ClientStatus> unfinishedMembers = new ArrayList();
    /**
     * Selected members whose logout arrived while testing or collecting; a later login removes
     * them again. When this list matches unfinishedMembers in size during collecting, the confirm
     * dialog is shown.
     */
    private List<ClientStatus> disconnectedMembers = new ArrayList();
    /**
     * Members whose answers go into the result; collectResults writes one StudentRecord for each
     * row found here.
     */
    private List<ClientStatus> answeringMembers = new ArrayList();
    /**
     * Members reset during casting by a login or logout. slotTestCompleted reactivates them and
     * does not clear this list; only startTest empties it.
     */
    private List<ClientStatus> loggedOutMembers = new ArrayList();
    /**
     * Cleared at each startTest. While it is set, abortCollecting asks for confirmation instead of
     * aborting straight away.
     */
    boolean disconnectWarned = false;
    private AnswerSheet currentQuiz;
    /**
     * Path of the saved result file. Both export methods read from it, so they need an earlier
     * saveQuizResult.
     */
    String resultPath;
    /**
     * Full result, with sheet, student answers and info, from the last saveQuizResult; it is
     * handed to the member list when the test completes.
     */
    AnswerSheetTestResult savedResult;
    /**
     * Calls onTimer with the timer id. startTest starts id 0 and slotTestCompleted stops it.
     */
    private AutoHideTimer timerHandler = new AutoHideTimer(this);
    /**
     * Created in onServiceConnected because it needs the answer-sheet binder. startTest starts its
     * sending and slotRequestQuizPaper feeds it acknowledgements.
     */
    private QuizPaperHandler paperRequestHandler;
    LinearLayout toolLayout;
    RelativeLayout toolbar;
    private LinearLayout timeLayout;
    private Button btnStopTest;
    private Button btnExport;
    private Button btnBackToParent;
    private Button btnBackToStatistic;
    private Button btnGrade;
    private Button btnSend;
    private Button btnAbortCollecting;
    private TextView leftTimeText;
    Button btnShowStatistic;
    Button btnHideStatistic;
    /**
     * Built in findViews. Its message is set just before each show.
     */
    private AlertDialog confirmDialog;

    /**
     * Same visibility switch as showGradeView: the member list and answer panel are hidden and the
     * grade panel is shown.
     */
    static void access$4200(AnswerSheetTestingView answerSheetTestingView) {
        answerSheetTestingView.memberList.getView().setVisibility(View.INVISIBLE);
        answerSheetTestingView.answerView.getView().setVisibility(View.INVISIBLE);
        answerSheetTestingView.gradeView.getView().setVisibility(View.VISIBLE);
    }

    public AnswerSheetTestingView(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    /**
     * Creates the member list page and the answer and grade panels, and looks up every widget and
     * button. bindListeners and the handlers read these fields, so this must run first. The grade
     * panel starts hidden.
     */
    @Override
    public final void findViews() {
        this.memberList = new AnswerSheetTestingPage(this.activity);
        this.memberList.refresh();
        this.answerView = new AnswerSheetSplitPanel(this.activity, (ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_view), this, null, null);
        this.gradeView = new GradePanel(this.activity, (ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_grade_view));
        this.gradeView.getView().setVisibility(View.INVISIBLE);
        ((LinearLayout) this.rootView.findViewById(R.id.frm_answersheet_testing_view_member_list_layout)).addView(this.memberList.getView());
        this.timeLayout = (LinearLayout) this.rootView.findViewById(R.id.frm_answersheet_testing_time_layout);
        this.leftTimeText = (TextView) this.rootView.findViewById(R.id.textLeftTime);
        this.toolLayout = (LinearLayout) this.rootView.findViewById(R.id.frm_answersheet_testing_view_tool_layout);
        this.toolbar = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_testing_view_toolbar);
        this.btnStopTest = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_stop_test);
        this.btnExport = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_export);
        this.btnBackToParent = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_back_to_parent);
        this.btnGrade = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_grade);
        this.btnSend = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_send);
        this.btnAbortCollecting = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_abort_collecting);
        this.btnShowStatistic = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_show_statistic);
        this.btnHideStatistic = (Button) this.rootView.findViewById(R.id.frm_answersheet_testing_view_btn_hide_statistic);
        this.studentDetailView = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_testing_view_student_answer_detail);
        this.questionInfo = (TextView) this.rootView.findViewById(R.id.frm_answersheet_testing_view_question_info);
        this.btnBackToStatistic = (Button) this.rootView.findViewById(R.id.frm_answersheet_statistic_view_btn_back_to_statistic_view);
        // Yes runs AnswerSheetStopClickListener and No runs StopCancelClickListener, each holding
        // this view.
        this.confirmDialog = new AlertDialog.Builder(this.activity, 3).setTitle((int) R.string.app_name).setIcon((int) R.drawable.icon_small).setPositiveButton((int) R.string.btn_yes, new AnswerSheetStopClickListener(this)).setNegativeButton((int) R.string.btn_no, new StopCancelClickListener(this)).create();
        // Not cancelable, so the back key or a touch outside does not close it; only one of its
        // two buttons does.
        this.confirmDialog.setCancelable(false);
    }

    /**
     * Wires each toolbar button to a listener object that holds this view. Every button field is
     * read here, so findViews must have run first.
     */
    @Override
    public final void bindListeners() {
        this.btnStopTest.setOnClickListener(new PaperActionClickListener(this));
        this.btnExport.setOnClickListener(new SaveAsHtmlClickListener(this));
        this.btnBackToParent.setOnClickListener(new BackEventClickListener(this));
        this.btnGrade.setOnClickListener(new ResultCloseClickListener(this));
        this.btnSend.setOnClickListener(new PrepareClickListener(this));
        this.btnAbortCollecting.setOnClickListener(new ResultClickListener(this));
        this.btnShowStatistic.setOnClickListener(new HideStatisticClickListener(this));
        this.btnHideStatistic.setOnClickListener(new ShowStatisticClickListener(this));
        this.btnBackToStatistic.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Handles a submit by doing exactly one thing, chosen in priority order. An open student
     * detail sends the statistic view back to its overview. Otherwise, if the toolbar is shown,
     * the first visible of back, stop and abort-collecting decides. Example: after stopTest hides
     * stop and shows abort, a submit calls abortCollecting. With none of these visible it does
     * nothing.
     */
    @Override
    public final void onSubmitEvent() {
        if (this.studentDetailView.getVisibility() == View.VISIBLE) {
            this.answerView.statisticView.showOverviewAndTop();
        } else if (this.toolbar.getVisibility() == View.VISIBLE) {
            if (this.btnBackToParent.getVisibility() == View.VISIBLE) {
                this.backEvent.dispatch(new Object[0]);
            } else if (this.btnStopTest.getVisibility() == View.VISIBLE) {
                this.stopEvent.dispatch(new Object[0]);
            } else if (this.btnAbortCollecting.getVisibility() == View.VISIBLE) {
                abortCollecting();
            }
        }
    }

    /**
     * Countdown tick; ids other than 0 are ignored. Each tick lowers remainingSeconds by one.
     * Above zero the label shows the new value. Otherwise the label is set from 0, which
     * setLeftTimeText renders as empty, and stopTest is called, which acts only while testing.
     * Example: at 2 seconds one tick shows 00:00:01, and the next reaches 0 and stops the test.
     */
    @Override
    public final void onTimer(int i) {
        if (i == 0) {
            this.remainingSeconds--;
            if (this.remainingSeconds > 0) {
                setLeftTimeText(Integer.valueOf(this.remainingSeconds));
                return;
            }
            setLeftTimeText(Integer.valueOf(0));
            stopTest();
        }
    }

    /**
     * Keeps the service as the network service and passes it on to the sub-panels, then connects
     * each binder and panel event to a slot method given by name. These strings must match the
     * public slot names below, and onDestroy disconnects the same set.
     */
    @Override
    public final void onServiceConnected(Service service) {
        this.network = (NetworkService) service;
        this.memberList.onServiceConnected(service);
        this.answerView.onServiceConnected(service);
        this.gradeView.onServiceConnected(service);
        this.gradeView.studentView.callback.connect(this, "slotBtnBackClicked");
        this.answerView.statisticView.answerUpdater.connect(this, "slotStudentAnswerStateUpdate");
        this.network.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentStateChangedEvent.connect(this, "slotStudentStateChanged");
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentAnswerUpdateEvent.connect(this, "slotStudentAnswerUpdate");
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentWorkingEvent.connect(this, "slotStudentWorking");
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentCompletedEvent.connect(this, "slotTestCompleted");
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.requestQuizPaperEvent.connect(this, "slotRequestQuizPaper");
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentGetRemainTimeEvent.connect(this, "slotGetRemainTime");
        // Needs the answer-sheet binder, so it cannot be created before the service connects.
        this.paperRequestHandler = new QuizPaperHandler(this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder);
        this.networkHelper.bindService(service);
    }

    /**
     * createView, onVisibilityChanged and initData have empty bodies here.
     */
    @Override
    public final void createView() {
    }

    /**
     * This mirrors the connections made in onServiceConnected. network is cleared last because the
     * disconnects go through it.
     */
    @Override
    public final void onDestroy() {
        this.memberList.unbindService();
        this.answerView.onDestroy();
        this.gradeView.onDestroy();
        this.gradeView.studentView.callback.disconnect(this);
        this.answerView.statisticView.answerUpdater.disconnect(this);
        this.network.mTeacherJNIBinder.memberEvent.disconnect(this);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentStateChangedEvent.disconnect(this);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentAnswerUpdateEvent.disconnect(this);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentWorkingEvent.disconnect(this);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentCompletedEvent.disconnect(this);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.requestQuizPaperEvent.disconnect(this);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.studentGetRemainTimeEvent.disconnect(this);
        this.networkHelper.unregisterListeners();
        // Methods that go through network therefore must not run after onDestroy.
        this.network = null;
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
    }

    @Override
    public final void initData() {
    }

    /**
     * Runs AnswerSheetExporter on resultPath and str and reports only through its type code: -1
     * shows a failure toast, 1 a success toast, and any other code shows nothing.
     */
    public final void exportResult(String str) {
        int typeCode = new AnswerSheetExporter(this.resultPath, str, this.activity.getResources()).getTypeCode();
        if (typeCode == -1) {
            Toast.makeText(this.activity, (int) R.string.frm_answersheet_export_failed, 0).show();
        } else if (typeCode != 0 && typeCode == 1) {
            Toast.makeText(this.activity, (int) R.string.frm_answersheet_export_sucessed, 0).show();
        }
    }

    /**
     * Runs AnswerSheetExporter2 on resultPath and str. Its type code is not checked, so no toast
     * is shown in either case.
     */
    public final void exportDetailed(String str) {
        new AnswerSheetExporter2(this.resultPath, str, this.activity.getResources()).getTypeCode();
    }

    /**
     * Marks rows active from a list of members and counts them. A member counts only if a row with
     * its statusCode exists and the member is primary; all others are skipped. Rows not in the
     * list keep their current flag, and resetSelection is what clears them. Example: three
     * members, one unknown and one not primary, give submittedCount 1.
     */
    public final void markSelectedMembers(List<ClientStatus> list) {
        this.submittedCount = 0;
        for (int i = 0; i < list.size(); i++) {
            int findIndexById = this.memberList.findIndexById(list.get(i).statusCode);
            if (findIndexById >= 0 && list.get(i).primary) {
                this.memberList.items.get(findIndexById).setActive(true);
                this.memberList.notifyLineChanged(findIndexById);
                this.submittedCount++;
            }
        }
    }

    /**
     * Starts a test only from idle or finished; in any other state the call is ignored. It
     * switches to the testing toolbar, shows the sheet with the submitted count, and gives every
     * active row the sheet, mode 1 and the start time. It then rebuilds the member lists, starts
     * the test through the binder, starts sending the paper and starts the countdown. The service
     * must be connected and the rows marked beforehand.
     */
    public final void startTest(AnswerSheet answerSheet) {
        if (this.state == stateIdle || stateFinished == this.state) {
            this.showStatisticView();
            this.currentQuiz = answerSheet;
            this.state = stateTesting;
            this.answerView.showSheet(answerSheet, this.submittedCount);
            this.answerView.statisticView.setEditable(true);
            this.answerView.paperView.setInteractive(true);
            this.memberList.setSelectedIndex(answerSheet.getQuestions().size());
            // One start time is shared by every active row, and collectResults and saveQuizResult
            // use it later.
            this.startTime = SystemClock.elapsedRealtime();
            for (int i = 0; i < this.memberList.items.size(); i++) {
                if (this.memberList.items.get(i).isActive()) {
                    this.memberList.items.get(i).setSheet(answerSheet);
                    this.memberList.items.get(i).setMode(1);
                    this.memberList.items.get(i).setStartTime(this.startTime);
                    this.memberList.notifyLineChanged(i);
                }
            }
            this.disconnectWarned = false;
            this.answeringMembers.clear();
            this.unfinishedMembers.clear();
            this.disconnectedMembers.clear();
            this.selectedMembers.clear();
            this.loggedOutMembers.clear();
            // Unlike the loop above, only rows that are both active and primary join the lists. An
            // active row that is not primary still gets mode 1 but is not passed to the binder or
            // counted.
            for (int i2 = 0; i2 < this.memberList.items.size(); i2++) {
                if (this.memberList.items.get(i2).isActive() && this.memberList.items.get(i2).getSettings().primary) {
                    this.selectedMembers.add(this.memberList.items.get(i2).getSettings());
                    this.unfinishedMembers.add(this.memberList.items.get(i2).getSettings());
                    this.answeringMembers.add(this.memberList.items.get(i2).getSettings());
                }
            }
            // The sheet header is encoded into byteData with a new 16-byte array. Its length goes
            // to the binder, and its bytes are what the paper sender serves.
            ByteData byteData = new ByteData();
            AnswerSheetCodec2.encodeSheetHeader(byteData, new byte[16], this.answerView.getSheetData());
            this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.startTest(this.selectedMembers, 3, byteData.length, 8164, this.answerView.getSheetData().getClassModel());
            this.quizData = this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.getTestGuid();
            // Students ask for the encoded sheet, its paper included, in chunks named by the guid.
            this.paperRequestHandler.startSending(this.quizData, byteData.data);
            // The duration is taken as minutes: a 45-minute sheet gives 2700 seconds.
            this.remainingSeconds = this.currentQuiz.getDuration() * 60;
            // Timer id 0 at 1000 ms; onTimer reacts only to id 0.
            this.timerHandler.start(0, 1000, true);
            this.memberList.updateStatus(false, null);
        }
    }

    /**
     * Acts only while collecting. If disconnectWarned is set, it shows the confirm dialog with the
     * disconnect message and returns. Otherwise it tells the binder to abort collecting directly.
     */
    final void abortCollecting() {
        if (stateCollecting == this.state) {
            if (this.disconnectWarned) {
                this.confirmDialog.setMessage(this.activity.getResources().getString(R.string.frm_answersheet_student_disconnect));
                this.confirmDialog.show();
                return;
            }
            this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.abortCollecting();
        }
    }

    private void prepareQuiz() {
        this.disconnectWarned = false;
        this.answeringMembers.clear();
        this.unfinishedMembers.clear();
        this.disconnectedMembers.clear();
        this.selectedMembers.clear();
        this.loggedOutMembers.clear();
        for (int i = 0; i < this.memberList.items.size(); i++) {
            if (this.memberList.items.get(i).isActive() && this.memberList.items.get(i).getSettings().primary) {
                this.selectedMembers.add(this.memberList.items.get(i).getSettings());
                this.unfinishedMembers.add(this.memberList.items.get(i).getSettings());
                this.answeringMembers.add(this.memberList.items.get(i).getSettings());
            }
        }
        ByteData byteData = new ByteData();
        AnswerSheetCodec2.encodeSheetHeader(byteData, new byte[16], this.answerView.getSheetData());
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.startTest(this.selectedMembers, 3, byteData.length, 8164, this.answerView.getSheetData().getClassModel());
        this.quizData = this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.getTestGuid();
    }

    private void endCollecting() {
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.stopTest();
    }

    private void notifyStudent(int i) {
        int z = this.memberList.items.get(i).getMode() == 3 ? 1 : 0;
        byte[] payload = java.util.Arrays.copyOf(this.quizData, this.quizData.length + 4);
        // the completion flag follows the test guid in the payload
        ByteBuffer wrap = ByteBuffer.wrap(payload, this.quizData.length, payload.length - this.quizData.length);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        wrap.putInt(z);
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.sendAnswerSheet(payload, this.memberList.items.get(i).getSettings().statusCode);
    }

    private void sendMemberList() {
        List arrayList = new ArrayList();
        for (int i = 0; i < this.memberList.items.size(); i++) {
            if (this.memberList.items.get(i).isActive() && this.memberList.items.get(i).getSettings().primary) {
                arrayList.add(this.memberList.items.get(i).getSettings());
            }
        }
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.testCompleted(arrayList);
    }

    /**
     * Formats a millisecond span for the cost time. Milliseconds are rounded up to whole seconds
     * through the ceiling division ((j - 1) / 1000) + 1, so 1 ms and 1000 ms both give "00:01" and
     * 1001 ms gives "00:02". Hours appear only when non-zero: 3,725,000 ms is 3725 s, or 62 min,
     * shown as "01:02:05". Zero or negative spans give "0".
     */
    private static String formatDuration(long j) {
        if (j <= 0) {
            return "0";
        }
        long totalSeconds = ((j - 1) / 1000) + 1;
        long totalMinutes = totalSeconds / 60;
        long j2 = totalMinutes / 60;
        long j3 = totalMinutes % 60;
        long seconds = totalSeconds % 60;
        if (j2 > 0) {
            return "" + String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(j2), Long.valueOf(j3), Long.valueOf(seconds)});
        }
        return "" + String.format("%02d:%02d", new Object[]{Long.valueOf(j3), Long.valueOf(seconds)});
    }

    /**
     * Builds the result record after a test. It fills an AnswerSheetTestInfo with sheet name,
     * answering-member count, question count, cost time and per-student records, makes a result
     * folder named by sheet and time, and builds an AnswerSheetTestResult with scored answers. The
     * result is kept in savedResult and resultPath. The info is returned only if
     * AnswerSheetStore.exportSheet reports success; on failure a toast is shown and null is
     * returned, and callers then skip resultEvent.
     */
    private AnswerSheetTestInfo saveQuizResult() {
        AnswerSheetTestInfo answerSheetTestInfo = new AnswerSheetTestInfo();
        answerSheetTestInfo.setSheetName(this.answerView.getSheetData().getSheetName());
        answerSheetTestInfo.setClassModel(DensityUtil.teacherName);
        answerSheetTestInfo.setStudentCount(this.answeringMembers.size());
        answerSheetTestInfo.setQuestionCount(this.answerView.getSheetData().getQuestions().size());
        // Uses endTime, which slotTestCompleted sets right before calling this.
        answerSheetTestInfo.setCostTime(formatDuration(this.endTime - this.startTime));
        answerSheetTestInfo.setMaxScore((int) (this.endTime - this.startTime));
        answerSheetTestInfo.setTestTime(currentTimestamp(false));
        answerSheetTestInfo.setNeedToGrade(1);
        Vector vector = new Vector();
        collectResults(vector);
        answerSheetTestInfo.setQuestionItems(vector);
        // The folder name uses the timestamp form with hyphens in place of colons; the info record
        // keeps the form with colons.
        String str = this.answerView.getSheetData().getSheetName() + " " + currentTimestamp(true);
        String str2 = AnswerSheetUtils.recordRootPath + "/" + str;
        // mkdir creates only the last path level, so AnswerSheetUtils.recordRootPath must already exist.
        new File(str2).mkdir();
        this.resultPath = str2 + "/Quiz result.asrt";
        answerSheetTestInfo.setTestVersion(this.resultPath);
        AnswerSheetTestResult answerSheetTestResult = new AnswerSheetTestResult();
        answerSheetTestResult.setAnswerSheet(this.answerView.getSheetData());
        // Answer records are built for every active row, including rows that are not primary.
        answerSheetTestResult.setStudentAnswers(this.answerView.statisticView.buildAnswerRecords(getSelectedMembers()));
        answerSheetTestResult.setTestInfo(answerSheetTestInfo);
        // Scores are written into the result's answers before export, so the stored answers carry
        // them.
        computeScores(answerSheetTestResult.getAnswerSheet(), answerSheetTestResult.getStudentAnswers());
        this.savedResult = answerSheetTestResult;
        if (AnswerSheetStore.exportSheet(this.answerView.getSheetData(), answerSheetTestInfo, answerSheetTestResult.getStudentAnswers())) {
            return answerSheetTestInfo;
        }
        Toast.makeText(this.activity, (int) R.string.frm_answersheet_history_failed_save_quiz_result, 0).show();
        return null;
    }

    /**
     * Adds one StudentRecord, in row order, for each member row whose MAC address is in
     * answeringMembers. Rows still in mode 1 or 2 get the time since startTest; other rows use
     * their own duration. Both callers set active rows to mode 4 first, so those rows use their
     * own duration. Example: a row in mode 2 saved 600,000 ms after the start gets 600000.
     */
    private void collectResults(Vector<StudentRecord> vector) {
        for (int i = 0; i < this.memberList.items.size(); i++) {
            if (containsMember(this.memberList.items.get(i).getSettings(), this.answeringMembers)) {
                StudentRecord studentRecord = new StudentRecord();
                studentRecord.studentNo = this.memberList.items.get(i).getSettings().displayName;
                studentRecord.macAddress = this.memberList.items.get(i).getSettings().macAddress;
                if (1 == this.memberList.items.get(i).getMode() || 2 == this.memberList.items.get(i).getMode()) {
                    studentRecord.index = (int) (SystemClock.elapsedRealtime() - this.startTime);
                } else {
                    studentRecord.index = (int) this.memberList.items.get(i).getDuration();
                }
                vector.add(studentRecord);
            }
        }
    }

    /**
     * Scores each answer against its question and stores the score through setDuration. Answers
     * that are not gradable score 0. Data size 0 compares score answers and size 1 compares text
     * answers, giving either the full score or 0. Size 2 splits the score evenly over the blanks
     * and adds one share for each matching blank: a score of 6 with 3 blanks and 2 matches gives
     * 4.0. Other sizes leave the stored value unchanged.
     */
    private void computeScores(AnswerSheet answerSheet, List<StudentAnswer> list) {
        List questions = answerSheet.getQuestions();
        for (int i = 0; i < list.size(); i++) {
            AnswerItem answer = ((StudentAnswer) list.get(i)).getAnswer();
            if (!answer.isGradable()) {
                ((StudentAnswer) list.get(i)).setDuration(0.0f);
            } else {
                switch (answer.getDataSize()) {
                    case 0:
                        Question findBySlot = findBySlot(questions, ((StudentAnswer) list.get(i)).getIndex());
                        ChoiceQuestion asFillBlank = findBySlot.asFillBlank();
                        if (answer.asScoreAnswer().equals(asFillBlank.getAnswer().asScoreAnswer())) {
                            ((StudentAnswer) list.get(i)).setDuration(asFillBlank.getScore());
                            break;
                        }
                        ((StudentAnswer) list.get(i)).setDuration(0.0f);
                        break;
                    case 1:
                        Question findBySlot2 = findBySlot(questions, ((StudentAnswer) list.get(i)).getIndex());
                        TrueFalseQuestion asTrueFalse = findBySlot2.asTrueFalse();
                        if (answer.asTextAnswer().equals(asTrueFalse.getAnswer().asTextAnswer())) {
                            ((StudentAnswer) list.get(i)).setDuration(asTrueFalse.getScore());
                            break;
                        }
                        ((StudentAnswer) list.get(i)).setDuration(0.0f);
                        break;
                    case 2:
                        Question findBySlot3 = findBySlot(questions, ((StudentAnswer) list.get(i)).getIndex());
                        CompleteQuestion asCompletion = findBySlot3.asCompletion();
                        float score = asCompletion.getScore() / ((float) asCompletion.getBlankCount());
                        CompleteAnswer asChoiceAnswer = asCompletion.getAnswer().asChoiceAnswer();
                        CompleteAnswer asChoiceAnswer2 = answer.asChoiceAnswer();
                        List blankContexts = asChoiceAnswer.getBlankContexts(asCompletion.getBlankCount());
                        List blankContexts2 = asChoiceAnswer2.getBlankContexts(asCompletion.getBlankCount());
                        float f = 0.0f;
                        // Stops at the shortest of the blank count and both context lists, so
                        // missing blanks earn nothing. With zero blanks the loop does not run and
                        // the score is 0.
                        for (int i2 = 0; i2 < asCompletion.getBlankCount() && i2 < blankContexts.size() && i2 < blankContexts2.size(); i2++) {
                            if (CompleteAnswer.matchesAnswer((String) blankContexts.get(i2), (String) blankContexts2.get(i2))) {
                                f += score;
                            }
                        }
                        ((StudentAnswer) list.get(i)).setDuration(f);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the first question whose number equals i, or null if no question matches.
     */
    private static Question findBySlot(List<Question> list, int i) {
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (list.get(i2).getNumber() == i) {
                return (Question) list.get(i2);
            }
        }
        return null;
    }

    private void setSheetForm(GroupTabForm groupTabForm) {
        this.sheetForm = groupTabForm;
        this.memberList.setListener(this.sheetForm);
    }

    /**
     * Membership is decided by MAC address contents, not by object identity or statusCode, so a
     * different ClientStatus object with the same MAC still matches.
     */
    private static boolean containsMember(ClientStatus clientStatus, List<ClientStatus> list) {
        boolean z = false;
        for (int i = 0; i < list.size(); i++) {
            if (Arrays.equals(clientStatus.macAddress, ((ClientStatus) list.get(i)).macAddress)) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * Shows a count of seconds as HH:MM:SS. Whole days are taken off before the hours, so 90000
     * seconds (25 h) shows "01:00:00", and 3725 shows "01:02:05". Zero or negative input leaves
     * the label empty.
     */
    private void setLeftTimeText(Integer num) {
        TextView textView = this.leftTimeText;
        int intValue = num.intValue();
        Resources resources = this.resources;
        String str = "";
        if (intValue > 0) {
            long j = (long) (intValue * 1000);
            long j2 = j / 86400000;
            long hours = (j - (86400000 * j2)) / 3600000;
            long minutes = (j - 86400000 * j2 - 3600000 * hours) / 60000;
            long seconds = (j - j2 * 86400000 - 3600000 * hours - 60000 * minutes) / 1000;
            str = (hours < 10 ? "0" + hours : "" + hours) + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
                    + (seconds < 10 ? "0" + seconds : "" + seconds);
        }
        textView.setText(str);
    }

    /**
     * Uses local date and time. true gives the form with hyphens between the time fields, false
     * the form with colons.
     */
    private static String currentTimestamp(boolean z) {
        return (z ? new SimpleDateFormat("yyyy-MM-dd HH-mm-ss") : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
    }

    /**
     * Every active row, primary or not. The selectedMembers field differs: it holds only the
     * active primary rows taken at startTest.
     */
    private List<ClientStatus> getSelectedMembers() {
        List<ClientStatus> arrayList = new ArrayList();
        for (int i = 0; i < this.memberList.items.size(); i++) {
            if (this.memberList.items.get(i).isActive()) {
                arrayList.add(this.memberList.items.get(i).getSettings());
            }
        }
        return arrayList;
    }

    /**
     * True while testing or collecting.
     */
    public final boolean isTesting() {
        return this.state == stateTesting || this.state == stateCollecting;
    }

    /**
     * Clears every row's active flag and the submitted count, and releases the paper images; the
     * state field is left unchanged.
     */
    public final void resetSelection() {
        this.submittedCount = 0;
        for (int i = 0; i < this.memberList.items.size(); i++) {
            this.memberList.items.get(i).setActive(false);
            this.memberList.notifyLineChanged(i);
        }
        this.answerView.paperView.releaseImages();
    }

    /**
     * Sends the statistic view back to its overview, lays the member list out again and resets the
     * grade panel.
     */
    public final void refreshViews() {
        this.answerView.statisticView.resetToOverview();
        this.memberList.requestLayoutAll();
        this.gradeView.reset();
    }

    /**
     * Ends the test from testing or collecting; from idle or finished it does nothing. Active rows
     * go to mode 4, the member list is reported to the binder and the result is saved, and
     * resultEvent fires only if saving succeeded. Unlike slotTestCompleted, it leaves the timer,
     * the toolbar and the member lists as they are.
     */
    public final void endTest() {
        if (this.state != stateIdle && stateFinished != this.state) {
            this.state = stateFinished;
            for (int i = 0; i < this.memberList.items.size(); i++) {
                if (this.memberList.items.get(i).isActive()) {
                    this.memberList.items.get(i).setMode(4);
                    this.memberList.notifyLineChanged(i);
                }
            }
            sendMemberList();
            AnswerSheetTestInfo saveQuizResult = saveQuizResult();
            if (saveQuizResult != null) {
                this.resultEvent.dispatch(new Object[]{saveQuizResult});
            }
        }
    }

    /**
     * Moves testing to collecting; in any other state it does nothing. The state constant is
     * compared with the row mode: rows still in mode 1, which startTest gave to active rows,
     * become mode 2 with the current end time, so rows that already finished keep theirs. The
     * binder is told to stop, the toolbar switches to abort and show-statistic, and the paper and
     * statistics stop taking edits.
     */
    public final void stopTest() {
        if (stateTesting == this.state) {
            this.state = stateCollecting;
            for (int i = 0; i < this.memberList.items.size(); i++) {
                if (stateTesting == this.memberList.items.get(i).getMode()) {
                    this.memberList.items.get(i).setMode(2);
                    this.memberList.items.get(i).setEndTime(SystemClock.elapsedRealtime());
                    this.memberList.notifyLineChanged(i);
                }
            }
            this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.stopTest();
            this.btnStopTest.setVisibility(View.INVISIBLE);
            this.timeLayout.setVisibility(View.INVISIBLE);
            this.btnExport.setVisibility(View.INVISIBLE);
            this.btnBackToParent.setVisibility(View.GONE);
            this.btnGrade.setVisibility(View.INVISIBLE);
            this.btnSend.setVisibility(View.INVISIBLE);
            this.btnAbortCollecting.setVisibility(View.VISIBLE);
            this.btnShowStatistic.setVisibility(View.VISIBLE);
            this.btnHideStatistic.setVisibility(View.INVISIBLE);
            this.answerView.getView().setVisibility(View.INVISIBLE);
            this.memberList.getView().setVisibility(View.VISIBLE);
            this.answerView.paperView.setInteractive(false);
            this.answerView.statisticView.setEditable(false);
        }
    }

    private void showToolbar() {
        this.toolbar.setVisibility(View.VISIBLE);
        this.toolLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the member list and answer panel and shows the grade panel.
     */
    final void showGradeView() {
        this.memberList.getView().setVisibility(View.INVISIBLE);
        this.answerView.getView().setVisibility(View.INVISIBLE);
        this.gradeView.getView().setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the toolbar for a running test. Show-statistic, stop and the time are shown and the
     * result buttons are hidden. The member list is shown, the statistics go to overview and top,
     * and every row is reset. startTest calls this first, before the rows get the sheet.
     */
    public final void showStatisticView() {
        this.btnShowStatistic.setVisibility(View.VISIBLE);
        this.btnHideStatistic.setVisibility(View.INVISIBLE);
        this.btnStopTest.setVisibility(View.VISIBLE);
        this.timeLayout.setVisibility(View.VISIBLE);
        this.btnExport.setVisibility(View.INVISIBLE);
        this.btnBackToParent.setVisibility(View.GONE);
        this.btnGrade.setVisibility(View.INVISIBLE);
        this.btnSend.setVisibility(View.INVISIBLE);
        this.btnAbortCollecting.setVisibility(View.INVISIBLE);
        this.answerView.getView().setVisibility(View.INVISIBLE);
        this.memberList.getView().setVisibility(View.VISIBLE);
        this.answerView.statisticView.showOverviewAndTop();
        this.memberList.resetAll();
    }

    /**
     * Takes one student answer while testing or collecting. The little-endian payload holds a
     * member id, a byte length, then that many bytes of an encoded sheet section. It drops unknown
     * members, lengths below zero or beyond the remaining bytes, and question numbers not on the
     * current sheet. The answer is decoded by the question's style and passed to the statistic
     * view with -1 in the score field.
     */
    public final void slotStudentAnswerUpdate(byte[] bArr) {
        Log.d("<<ANS>>", "slotStudentAnswerUpdate");
        if (stateTesting == this.state || stateCollecting == this.state) {
            ByteBuffer wrap = ByteBuffer.wrap(bArr);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            int findIndexById = this.memberList.findIndexById(wrap.getInt());
            if (findIndexById >= 0) {
                int length = wrap.getInt();
                if (length < 0 || length > wrap.remaining()) {
                    return;
                }
                byte[] data = new byte[length];
                wrap.get(data);
                SheetSection sheetSection = new SheetSection(data, length);
                // The section's TAG_ID child holds the question number.
                int readInt = sheetSection.getChild(AnswerSheetCodec2.TAG_ID, 0).data.getInt();
                if (-1 != getItemValue(readInt)) {
                    AnswerItem decodeAnswer = AnswerSheetCodec2.decodeAnswer(getItemValue(readInt), sheetSection);
                    StudentAnswer studentAnswer = new StudentAnswer();
                    studentAnswer.setDuration(-1.0f);
                    studentAnswer.setConnection(this.memberList.items.get(findIndexById).getSettings());
                    studentAnswer.setStudentNo(this.memberList.items.get(findIndexById).getSettings().displayName);
                    studentAnswer.setIdentity(this.memberList.items.get(findIndexById).getSettings().displayName, this.memberList.items.get(findIndexById).getSettings().macAddress);
                    studentAnswer.setIndex(readInt);
                    studentAnswer.setAnswer(decodeAnswer);
                    this.answerView.statisticView.updateAnswerRecord(studentAnswer);
                }
            }
        }
    }

    /**
     * Returns the style of the question numbered i on currentQuiz, or -1 if there is none.
     * currentQuiz is set by startTest, so a test must have been started.
     */
    private int getItemValue(int i) {
        List questions = this.currentQuiz.getQuestions();
        for (int i2 = 0; i2 < questions.size(); i2++) {
            if (((Question) questions.get(i2)).getNumber() == i) {
                return ((Question) questions.get(i2)).getStyle();
            }
        }
        return -1;
    }

    /**
     * Keeps the rows and test lists in step with member events. An add is ignored for a member
     * already listed, and a new row starts inactive in mode 0. Removals, name changes and state
     * changes act only on listed members. Login and logout both reset completed rows while the
     * sheet is being cast, and a logout can end in the disconnect dialog.
     */
    public final void slotUpdateMemberList(UserMessageType userMessageType, ClientStatus clientStatus) {
        if (userMessageType == UserMessageType.UMTYPE_MEMBER_ADD) {
            // statusCode is the row key, so a repeated add does not duplicate the row.
            if (this.memberList.findIndexById(clientStatus.statusCode) < 0) {
                AnswerState answerState = new AnswerState();
                answerState.setSettings(clientStatus);
                answerState.setActive(false);
                answerState.setMode(0);
                this.memberList.items.add(answerState);
                this.memberList.refreshMembers();
            }
        } else if (userMessageType == UserMessageType.UMTYPE_MEMBER_REMOVED) {
            int findIndexById = this.memberList.findIndexById(clientStatus.statusCode);
            if (findIndexById >= 0) {
                this.memberList.items.remove(findIndexById);
                this.memberList.refreshMembers();
            }
        } else if (userMessageType == UserMessageType.UMTYPE_MEMBER_NAMECHANGED) {
            int findIndexById = this.memberList.findIndexById(clientStatus.statusCode);
            if (findIndexById >= 0) {
                this.memberList.items.get(findIndexById).setSettings(clientStatus);
                this.memberList.notifyLineChanged(findIndexById);
                // The name also appears in the statistic list, so that list is refreshed too.
                this.answerView.statisticView.refreshVisibleList();
            }
        } else if (userMessageType == UserMessageType.UMTYPE_MEMBER_STATECHANGED) {
            int findIndexById = this.memberList.findIndexById(clientStatus.statusCode);
            if (findIndexById >= 0) {
                this.memberList.notifyLineChanged(findIndexById);
            }
        } else if (userMessageType == UserMessageType.UMTYPE_MEMBER_LOGIN || userMessageType == UserMessageType.UMTYPE_MEMBER_RELOGIN) {
            int findIndexById = this.memberList.findIndexById(clientStatus.statusCode);
            if (findIndexById >= 0) {
                Log.d("FrmAnswerSheetTestingView", "slotUpdateMemberList UMTYPE_MEMBER_LOGIN 1");
                // Only completed rows are reset on login while the sheet is still being cast.
                // The submitted count drops by one here and is restored for logged-out members in
                // slotTestCompleted.
                if (this.memberList.isCompleted(findIndexById)) {
                    if (this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.isCastingAnswerSheet()) {
                        Log.d("FrmAnswerSheetTestingView", "slotUpdateMemberList UMTYPE_MEMBER_LOGOUT 3");
                        this.memberList.resetItem(findIndexById);
                        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.memberDisconnected(clientStatus);
                        this.answeringMembers.remove(clientStatus);
                        this.unfinishedMembers.remove(clientStatus);
                        this.disconnectedMembers.remove(clientStatus);
                        this.selectedMembers.remove(clientStatus);
                        if (!this.loggedOutMembers.contains(clientStatus)) {
                            this.loggedOutMembers.add(clientStatus);
                        }
                        this.submittedCount--;
                        this.answerView.statisticView.applyState(this.submittedCount);
                        this.network.showToast(this.resources.getString(R.string.toast_answersheet_student_logout_in_testing, new Object[]{clientStatus.displayName}));
                    } else {
                        // A completed row that logs in while the binder reports no casting is
                        // reported to the binder as connected.
                        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.memberConnected(clientStatus);
                    }
                }
                this.memberList.notifyLineChanged(findIndexById);
            }
            // A selected member that logs in during testing rejoins the unfinished and answering
            // lists. Matching is by MAC address, so no duplicates are added.
            if (containsMember(clientStatus, this.selectedMembers) && stateTesting == this.state) {
                if (!containsMember(clientStatus, this.unfinishedMembers)) {
                    this.unfinishedMembers.add(clientStatus);
                }
                if (!containsMember(clientStatus, this.answeringMembers)) {
                    this.answeringMembers.add(clientStatus);
                }
            }
            // While testing or collecting, a login also clears the member from the disconnected
            // list.
            if (this.state == stateCollecting || this.state == stateTesting) {
                for (int i = 0; i < this.disconnectedMembers.size(); i++) {
                    if (Arrays.equals(((ClientStatus) this.disconnectedMembers.get(i)).macAddress, clientStatus.macAddress)) {
                        this.disconnectedMembers.remove(i);
                    }
                }
            }
        } else if (userMessageType == UserMessageType.UMTYPE_MEMBER_LOGOUT) {
            // Logout mirrors the login reset for completed rows during casting, but unlike login
            // it has no branch for when nothing is being cast.
            int findIndexById = this.memberList.findIndexById(clientStatus.statusCode);
            if (findIndexById >= 0) {
                Log.d("FrmAnswerSheetTestingView", "slotUpdateMemberList UMTYPE_MEMBER_LOGOUT 1");
                if (this.memberList.isCompleted(findIndexById)) {
                    Log.d("FrmAnswerSheetTestingView", "slotUpdateMemberList UMTYPE_MEMBER_LOGOUT 2");
                    if (this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.isCastingAnswerSheet()) {
                        Log.d("FrmAnswerSheetTestingView", "slotUpdateMemberList UMTYPE_MEMBER_LOGOUT 3");
                        this.memberList.resetItem(findIndexById);
                        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.memberDisconnected(clientStatus);
                        this.answeringMembers.remove(clientStatus);
                        this.unfinishedMembers.remove(clientStatus);
                        this.disconnectedMembers.remove(clientStatus);
                        this.selectedMembers.remove(clientStatus);
                        if (!this.loggedOutMembers.contains(clientStatus)) {
                            this.loggedOutMembers.add(clientStatus);
                        }
                        this.submittedCount--;
                        this.answerView.statisticView.applyState(this.submittedCount);
                        this.network.showToast(this.resources.getString(R.string.toast_answersheet_student_logout_in_testing, new Object[]{clientStatus.displayName}));
                    }
                }
                this.memberList.notifyLineChanged(findIndexById);
            }
            // A selected member that logs out while testing or collecting is counted once as
            // disconnected, matched by MAC address.
            if ((this.state == stateCollecting || this.state == stateTesting) && containsMember(clientStatus, this.selectedMembers) && !containsMember(clientStatus, this.disconnectedMembers)) {
                this.disconnectedMembers.add(clientStatus);
            }
            // While collecting, if everyone still unfinished is disconnected, the teacher is asked
            // to confirm: with 2 unfinished and 2 disconnected the dialog shows. The non-zero
            // check keeps it hidden when both lists are empty.
            if (this.state == stateCollecting && this.disconnectedMembers.size() != 0 && this.disconnectedMembers.size() == this.unfinishedMembers.size()) {
                this.confirmDialog.setMessage(this.activity.getResources().getString(R.string.frm_answersheet_student_disconnect));
                this.confirmDialog.show();
            }
        }
    }

    /**
     * Handles a student state report while testing or collecting. The little-endian payload holds
     * a member id, an int that is skipped, and a state code. State 4 moves a row not yet in mode 3
     * into mode 3. The end time is set only while testing, because stopTest already set one when
     * it moved the row to mode 2. The member then leaves unfinishedMembers; if it was not in that
     * list, the method returns.
     */
    public final void slotStudentStateChanged(byte[] bArr) {
        int i = 0;
        if (stateTesting == this.state || stateCollecting == this.state) {
            ByteBuffer wrap = ByteBuffer.wrap(bArr);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            int id = wrap.getInt();
            int findIndexById = this.memberList.findIndexById(id);
            if (findIndexById >= 0) {
                wrap.getInt();
                int anInt = wrap.getInt();
                if (1 == anInt) {
                    this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.isCastingAnswerSheet();
                } else if (4 == anInt && 3 != this.memberList.items.get(findIndexById).getMode()) {
                    this.memberList.items.get(findIndexById).setMode(3);
                    if (stateTesting == this.state) {
                        this.memberList.items.get(findIndexById).setEndTime(SystemClock.elapsedRealtime());
                    }
                    this.memberList.notifyLineChanged(findIndexById);
                    if (stateTesting == this.state || stateCollecting == this.state) {
                        for (int i2 = 0; i2 < this.unfinishedMembers.size(); i2++) {
                            if (((ClientStatus) this.unfinishedMembers.get(i2)).statusCode == id) {
                                this.unfinishedMembers.remove(i2);
                                i = 1;
                                break;
                            }
                        }
                        if (i == 0) {
                            return;
                        }
                    }
                    // While collecting, the last finisher makes the binder abort collecting.
                    // Otherwise, if all members still unfinished are disconnected, the confirm
                    // dialog asks. Example: A and B are unfinished and B is disconnected. When A
                    // finishes, one member is unfinished and one disconnected, so the dialog
                    // shows.
                    if (stateCollecting == this.state) {
                        if (this.unfinishedMembers.size() == 0) {
                            this.disconnectedMembers.clear();
                            this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.abortCollecting();
                        } else if (this.unfinishedMembers.size() == this.disconnectedMembers.size()) {
                            this.confirmDialog.setMessage(this.activity.getResources().getString(R.string.frm_answersheet_student_disconnect));
                            this.confirmDialog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Answers a student's remaining-time request in any state. The little-endian payload starts
     * with 16 bytes that are skipped, then an int that goes back to the binder together with
     * remainingSeconds. After the countdown stops, its last value is sent.
     */
    public final void slotGetRemainTime(byte[] bArr) {
        ByteBuffer wrap = ByteBuffer.wrap(bArr);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        wrap.get(new byte[16]);
        int anInt = wrap.getInt();
        this.network.mTeacherJNIBinder.mTAnswerSheetJNIBinder.sendRemainTime(anInt, this.remainingSeconds);
    }

    /**
     * While testing or collecting, reads a little-endian member id and an int, and stores that int
     * on the row through setAnswer(value, 4); unknown ids are ignored.
     */
    public final void slotStudentWorking(byte[] bArr) {
        Log.d("<<ANS>>", "slotStudentWorking");
        if (stateTesting == this.state || stateCollecting == this.state) {
            ByteBuffer wrap = ByteBuffer.wrap(bArr);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            int id = wrap.getInt();
            int findIndexById = this.memberList.findIndexById(id);
            if (findIndexById >= 0) {
                this.memberList.items.get(findIndexById).setAnswer(wrap.getInt(), 4);
                this.memberList.notifyLineChanged(findIndexById);
            }
        }
    }

    /**
     * Finishes the test once; later calls do nothing. It sets endTime, puts active rows in mode 4,
     * reactivates logged-out members and reports the member list. It then saves the result and, on
     * success, fires resultEvent and shows the result buttons. Stopping the timer, the toolbar
     * changes and clearing the lists run whether or not saving worked.
     */
    public final void slotTestCompleted() {
        if (stateFinished != this.state) {
            Log.d("<<ANS>>", "slotTestCompleted");
            this.state = stateFinished;
            this.endTime = SystemClock.elapsedRealtime();
            for (int i = 0; i < this.memberList.items.size(); i++) {
                if (this.memberList.items.get(i).isActive()) {
                    this.memberList.items.get(i).setMode(4);
                    this.memberList.items.get(i).setAnswer(-1, 4);
                    this.memberList.notifyLineChanged(i);
                }
            }
            // students who logged out during the test are counted again
            for (ClientStatus clientStatus : this.loggedOutMembers) {
                // Rows are matched by object identity, so only a row still holding that same
                // ClientStatus object is reactivated and counted. This runs after the mode loop,
                // so these rows are not set to mode 4 here.
                for (AnswerState answerState : this.memberList.items) {
                    if (answerState.getSettings() == clientStatus) {
                        answerState.setActive(true);
                        this.submittedCount++;
                        break;
                    }
                }
            }
            // Sent after reactivation, so logged-out members that are primary are included.
            sendMemberList();
            AnswerSheetTestInfo saveQuizResult = saveQuizResult();
            if (saveQuizResult != null) {
                this.resultEvent.dispatch(new Object[]{saveQuizResult});
                this.btnExport.setVisibility(View.VISIBLE);
                this.btnBackToParent.setVisibility(View.VISIBLE);
                this.btnGrade.setVisibility(View.VISIBLE);
                this.btnSend.setVisibility(View.VISIBLE);
                this.memberList.updateStatus(true, this.savedResult);
            }
            this.timerHandler.stop(0);
            this.btnStopTest.setVisibility(View.INVISIBLE);
            this.timeLayout.setVisibility(View.INVISIBLE);
            this.btnAbortCollecting.setVisibility(View.INVISIBLE);
            this.answerView.statisticView.setEditable(false);
            this.answerView.paperView.setInteractive(false);
            // loggedOutMembers is not cleared here; startTest clears it.
            this.answeringMembers.clear();
            this.unfinishedMembers.clear();
            this.disconnectedMembers.clear();
            this.selectedMembers.clear();
        }
    }

    /**
     * Returns from the grade view to the member list and toolbar. The activity must be a
     * MainActivity, since it is cast to one.
     */
    public final void slotBtnBackClicked() {
        this.memberList.getView().setVisibility(View.VISIBLE);
        this.gradeView.getView().setVisibility(View.INVISIBLE);
        this.answerView.getView().setVisibility(View.INVISIBLE);
        this.toolbar.setVisibility(View.VISIBLE);
        this.toolLayout.setVisibility(View.VISIBLE);
        ((MainActivity) this.activity).updateNormalPanel(false);
    }

    /**
     * Passes a paper chunk acknowledgement to the paper sender, but only while the sender's
     * sequence id is 0; otherwise the request is dropped. The little-endian payload is a 16-byte
     * id followed by two ints.
     */
    public final void slotRequestQuizPaper(byte[] bArr) {
        if (this.paperRequestHandler.getSequenceId() == 0) {
            ByteBuffer wrap = ByteBuffer.wrap(bArr);
            wrap.order(ByteOrder.LITTLE_ENDIAN);
            byte[] bArr2 = new byte[16];
            wrap.get(bArr2);
            int anInt = wrap.getInt();
            int anInt2 = wrap.getInt();
            this.paperRequestHandler.onChunkAck(bArr2, anInt, anInt2);
        }
    }

    /**
     * Copies per-member values for one question index onto the rows while testing or collecting.
     * iArr holds member ids and iArr2 holds the values at the same positions, so iArr2 must be at
     * least as long as iArr. Only rows whose stored value differs are updated and redrawn, and
     * unknown ids are skipped.
     */
    public final void slotStudentAnswerStateUpdate(Integer num, int[] iArr, int[] iArr2) {
        if (stateTesting == this.state || stateCollecting == this.state) {
            int state = this.state;
            for (int i = 0; i < iArr.length; i++) {
                int findIndexById = this.memberList.findIndexById(iArr[i]);
                if (findIndexById >= 0 && iArr2[i] != this.memberList.items.get(findIndexById).getAnswer(num.intValue())) {
                    this.memberList.items.get(findIndexById).setAnswer(num.intValue(), iArr2[i]);
                    this.memberList.notifyLineChanged(findIndexById);
                }
            }
        }
    }
}
