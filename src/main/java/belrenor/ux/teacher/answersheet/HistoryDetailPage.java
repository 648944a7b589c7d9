/*
 * Detail page for one past quiz, shown read-only. It displays the answer sheet and per-student
 * statistics and passes start-quiz, back and grade actions to outside listeners through
 * EventDispatchers. loadRecord must run before the export or send buttons are used, because they
 * read quizPath and quizRecord, which it sets. Export goes through ExportClickListener and
 * ExportFileCallback, which call exportRecord and then saveRecord with the chosen file. The back
 * key, routed through onSubmitEvent, first leaves an open student detail.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.teacher.form.PageLifecycle;

public final class HistoryDetailPage extends BaseController implements PageLifecycle {
    public SendResultDialog sender;
    public RelativeLayout gradeToolLayout;
    public RelativeLayout detailLayout;
    public TextView questionInfo;
    public EventDispatcher gradeEvent;
    public EventDispatcher backEvent;
    public AnswerSheetSplitPanel answerSheetView;
    public EventDispatcher startQuizEvent;

    /**
     * Test version of the loaded record; it is given to setClassModel and is the first argument of
     * both exporters.
     */
    String quizPath;
    /**
     * Null until loadRecord; SendResultClickListener checks it before opening the sender.
     */
    AnswerSheetTestResult quizRecord;

    private Button startQuizButton;
    private NetworkService networkService;
    private Button backButton;
    private Button exportButton;
    private Button gradeButton;
    private Button sendResultButton;
    private Button statisticBackButton;

    public HistoryDetailPage(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        // startQuizEvent carries one AnswerSheet; backEvent and gradeEvent carry none.
        this.startQuizEvent = new EventDispatcher(AnswerSheet.class);
        this.backEvent = new EventDispatcher(new Class[0]);
        this.gradeEvent = new EventDispatcher(new Class[0]);
        // Reads rootView during construction, so the base constructor must already have provided
        // it.
        this.answerSheetView = new AnswerSheetSplitPanel(this.activity, (ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_view), null, this, null);
        // Neither half of the split panel accepts input here, since the page only shows history.
        answerSheetView.paperView.setInteractive(false);
        answerSheetView.statisticView.setEditable(false);

        this.sender = new SendResultDialog(this.activity);
    }

    @Override
    public void createView() {

    }

    @Override
    public void onDestroy() {
        this.answerSheetView.onDestroy();
        this.sender.unregisterListeners();
    }

    @Override
    public void onServiceConnected(Service s) {
        this.answerSheetView.onServiceConnected(s);
        this.sender.bindService(s);
    }

    @Override
    public void findViews() {
        //初始化页面控件
        this.gradeToolLayout = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_histroy_view_student_answer_grade_tool);
        this.startQuizButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_history_detail_view_btn_start_quiz);
        this.backButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_history_detail_view_btn_back_history);
        this.exportButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_history_detail_view_btn_export);
        this.gradeButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_history_detail_view_btn_grade);
        this.sendResultButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_history_detail_view_btn_sendresult);
        this.detailLayout = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_histroy_view_student_answer_detail);
        this.questionInfo = (TextView) this.rootView.findViewById(R.id.frm_answersheet_histroy_view_question_info);
        this.statisticBackButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_histroy_view_btn_back_to_statistic_view);

    }

    @Override
    public void bindListeners() {
        this.startQuizButton.setOnClickListener(new StartQuizClickListener(this));
        this.backButton.setOnClickListener(new BackToHistoryClickListener((this)));
        this.exportButton.setOnClickListener(new ExportClickListener((this)));
        this.gradeButton.setOnClickListener(new GradeClickListener(this));
        this.sendResultButton.setOnClickListener(new SendResultClickListener((this)));
        this.statisticBackButton.setOnClickListener(new ShowGradeListClickListener((this)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onSubmitEvent() {
        // Back first returns an open student detail to the overview. backEvent fires only while
        // the grade tools are showing. With neither layout visible, nothing happens.
        if(this.detailLayout.getVisibility() == View.VISIBLE) {
            answerSheetView.statisticView.showOverviewAndTop();
        } else if(this.gradeToolLayout.getVisibility() == View.VISIBLE) {
            backEvent.dispatch(new Object[0]);
        }
    }

    private static void resetStartState() {

    }

    private static void resetExportState() {

    }

    public void setStartQuizEnabled(boolean isEnabled) {
        this.startQuizButton.setEnabled(isEnabled);
    }

    public void loadRecord(AnswerSheetTestResult AnswerSheetTestResult) {
        this.quizRecord = AnswerSheetTestResult;
        // The test version serves both as quizPath for export and as the value set as the sheet's
        // class model.
        this.quizPath = AnswerSheetTestResult.getTestInfo().getTestVersion();
        AnswerSheetTestResult.getAnswerSheet().setClassModel(this.quizPath);
        answerSheetView.showSheet(AnswerSheetTestResult.getAnswerSheet(), AnswerSheetTestResult.getTestInfo().getStudentCount());

        // Each stored student answer is replayed into the statistic view after showSheet has
        // prepared it with the student count.
        for(int i = 0; i < AnswerSheetTestResult.getStudentAnswers().size(); ++i) {
            answerSheetView.statisticView.updateAnswerRecord(AnswerSheetTestResult.getStudentAnswers().get(i));
        }
    }

    /**
     * Has the same effect as showGradeList: the statistic view returns to its overview and top
     * section.
     */
    public void showGradeResult() {
        answerSheetView.statisticView.showOverviewAndTop();
    }

    public void showGradeList() {
        answerSheetView.statisticView.showOverviewAndTop();
    }

    /**
     * Type code -1 shows a failure toast and 1 a success toast; 0 and any other value show
     * nothing.
     */
    public void exportRecord(String strFile) {
        AnswerSheetExporter exportRecord = new AnswerSheetExporter(quizPath,strFile, activity.getResources() );
        int code = exportRecord.getTypeCode();
        if(code == -1) {
            Toast.makeText(activity, R.string.frm_answersheet_export_failed, Toast.LENGTH_SHORT).show();
        }  else if(code == 0){
        } else if(code == 1){
            Toast.makeText(activity, R.string.frm_answersheet_export_sucessed, Toast.LENGTH_SHORT).show();
        }
    }

    public void saveRecord(String strFile) {
        // Runs the second exporter for the same quizPath and file; its type code is read but not
        // acted on, so this step shows no message.
        AnswerSheetExporter2 exportRecord = new AnswerSheetExporter2(quizPath, strFile, activity.getResources());
        exportRecord.getTypeCode();
    }
}
