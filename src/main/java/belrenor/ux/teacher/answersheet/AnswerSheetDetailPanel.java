/*
 * Shows one graded answer-sheet record and wires up its buttons. findViews looks up the layouts
 * and buttons from rootView, and bindListeners then attaches click listeners that call back into
 * this panel's dispatchers, split view and send dialog. showAnswerSheet stores the record and its
 * test version in answerSheet and recordPath, which the export and resend listeners read later.
 * The constructor builds the embedded split panel with a non-interactive paper view and a
 * non-editable statistic view, so the panel only displays results. Service binding and teardown
 * are passed on to the split panel and the send dialog.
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

public final class AnswerSheetDetailPanel extends BaseController implements PageLifecycle {
    public RelativeLayout answerDetailLayout;
    public RelativeLayout gradeToolLayout;
    private Button backHistoryButton;
    private Button exportButton;
    private Button gradeButton;
    private Button sendResultButton;
    public TextView questionInfoText;
    private Button backToStatisticButton;
    public AnswerSheetSplitPanel answerSheetView;
    public SendResultDialog answerSheetSender;
    public EventDispatcher backSlot;
    public EventDispatcher gradeSlot;
    private EventDispatcher actionSlot;
    private NetworkService networkService;
    /**
     * Record last shown by showAnswerSheet. It is null until then, and ResendClickListener checks
     * for that before opening the send dialog.
     */
    AnswerSheetTestResult answerSheet;
    /**
     * Test version of the shown record, used as the source path by both exporters. It is null
     * until showAnswerSheet runs.
     */
    String recordPath;

    private AnswerSheetDetailPanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        new EventDispatcher(AnswerSheet.class);
        this.backSlot = new EventDispatcher(new Class[0]);
        this.gradeSlot = new EventDispatcher(new Class[0]);
        this.answerSheetView = new AnswerSheetSplitPanel(this.activity, (ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_view), null, null, this);
        // Locks both halves of the split view so the record can be read but not changed.
        this.answerSheetView.paperView.setInteractive(false);
        this.answerSheetView.statisticView.setEditable(false);
        this.answerSheetSender = new SendResultDialog(activity);
    }

    private static void noOpStatic() {}

    private static void noOpAlt() {}

    private void showAnswerSheet(AnswerSheetTestResult answerSheet) {
        this.answerSheet = answerSheet;
        // Stored before the view is updated, so exports started later read this same record's
        // version.
        this.recordPath = answerSheet.getTestInfo().getTestVersion();
        this.answerSheetView.showSheet(answerSheet.getAnswerSheet(), answerSheet.getTestInfo().getStudentCount());
        // Feeds each student's answer into the statistic view one at a time, in list order. An
        // empty list leaves only the sheet drawn by showSheet.
        for (int i = 0; i < answerSheet.getStudentAnswers().size(); i++) {
            this.answerSheetView.statisticView.updateAnswerRecord((StudentAnswer) answerSheet.getStudentAnswers().get(i));
        }
    }

    private void resetGradeView() {
        this.answerSheetView.statisticView.resetToOverview();
    }

    private void refreshGradeView() {
        this.answerSheetView.statisticView.refreshIfEditable();
    }

    @Override
    public void createView() {
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public void onDestroy() {
        // Releases both owned children; the dialog's listeners are unregistered so it stops
        // receiving events once the panel is gone.
        this.answerSheetView.onDestroy();
        this.answerSheetSender.unregisterListeners();
    }

    @Override
    public void onServiceConnected(Service service) {
        this.answerSheetView.onServiceConnected(service);
        // The same service goes to the split view and to the send dialog.
        this.answerSheetSender.bindService(service);
    }

    public void exportAnswerSheet(String savePath) {
        // The exporter's type code picks the toast: -1 shows the failure message, 1 shows the
        // success message, and any other value, such as 0, shows nothing.
        int typeCode = new AnswerSheetExporter(this.recordPath, savePath, this.activity.getResources()).getTypeCode();
        if (typeCode == -1) {
            Toast.makeText(this.activity, R.string.frm_answersheet_export_failed, Toast.LENGTH_SHORT).show();
        } else if (typeCode != 0 && typeCode == 1) {
            Toast.makeText(this.activity, R.string.frm_answersheet_export_sucessed, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSubmitEvent() {
        // Submit works as a back step. If the answer detail is visible, the statistic view returns
        // to its overview and top. Otherwise, if the grading tools are visible, backSlot fires. If
        // neither layout is visible, nothing happens.
        if (this.answerDetailLayout.getVisibility() == View.VISIBLE) {
            this.answerSheetView.statisticView.showOverviewAndTop();
        } else if (this.gradeToolLayout.getVisibility() == View.VISIBLE) {
            this.backSlot.dispatch(new Object[0]);
        }
    }

    @Override
    public void findViews() {
        // Must run before bindListeners, because the buttons stay null until they are bound here.
        this.gradeToolLayout = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_student_answer_grade_tool);
        this.backHistoryButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_btn_back_history);
        this.exportButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_btn_export);
        this.gradeButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_btn_grade);
        this.sendResultButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_btn_sendresult);
        this.answerDetailLayout = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_student_answer_detail);
        this.questionInfoText = (TextView) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_question_info);
        this.backToStatisticButton = (Button) this.rootView.findViewById(R.id.frm_answersheet_grade_record_detail_view_btn_back_to_statistic_view);
    }

    /**
     * Runs the second exporter on the same record path and target folder. Unlike
     * exportAnswerSheet, its type code is not reported to the user.
     */
    public void exportHtml(String savePath) {
        new AnswerSheetExporter2(this.recordPath, savePath, this.activity.getResources()).getTypeCode();
    }

    @Override
    public void bindListeners() {
        // Each listener keeps this panel. Back fires backSlot, export opens a folder picker, grade
        // fires gradeSlot, send opens the send dialog for the shown record, and back-to-statistic
        // resets the statistic view.
        this.backHistoryButton.setOnClickListener(new BackClickListener(this));
        this.exportButton.setOnClickListener(new ExportHtmlClickListener(this));
        this.gradeButton.setOnClickListener(new StatisticClickListener(this));
        this.sendResultButton.setOnClickListener(new ResendClickListener(this));
        this.backToStatisticButton.setOnClickListener(new ClearGradeClickListener(this));
    }

    @Override
    public void initData() {
    }
}
