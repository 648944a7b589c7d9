/*
 * Shows one student's graded answer sheet: a total score line and the student name above a
 * GradePaperPanel that this view creates in findViews and then drives. Setup runs through the
 * controller callbacks. findViews builds the panel and buttons, initData loads the score format,
 * and onServiceConnected forwards to the panel and subscribes to its refreshSignal so that score
 * edits repaint the total. setAnswerSheet must come before setStudent, because the panel reads the
 * stored result when a student is chosen. The back and next buttons and a submit event only raise
 * backSignal or nextSignal, and the receivers do the navigating.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.teacher.form.PageLifecycle;

public final class GradeDetailView extends BaseController implements PageLifecycle {
    private CompoundButton backButton;
    private CompoundButton nextButton;
    private TextView scoreView;
    private TextView studentNameView;
    private String scoreFormat;
    public EventDispatcher backSignal = new EventDispatcher(new Class[0]);
    public EventDispatcher nextSignal = new EventDispatcher(new Class[0]);
    public GradePaperPanel gradePresenter;

    public GradeDetailView(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public final void createView() {
    }

    @Override
    public final void findViews() {
        // The panel must be created here, before onServiceConnected uses it.
        this.gradePresenter = new GradePaperPanel(this.activity, (ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_grade_paperandsheet_view));
        this.backButton = (CompoundButton) this.rootView.findViewById(R.id.frm_answersheet_grade_detail_view_btn_back_studentlist);
        this.scoreView = (TextView) this.rootView.findViewById(R.id.frm_answersheet_grade_detail_view_score);
        this.studentNameView = (TextView) this.rootView.findViewById(R.id.frm_answersheet_grade_detail_view_student_name);
        this.nextButton = (CompoundButton) this.rootView.findViewById(R.id.frm_answersheet_grade_detail_view_btn_next_student);
    }

    @Override
    public final void onServiceConnected(Service service) {
        this.gradePresenter.onServiceConnected(service);
        // The slot is bound by its method name, so renaming slotUpdateScore means changing this
        // string too.
        this.gradePresenter.refreshSignal.connect(this, "slotUpdateScore");
    }

    @Override
    public final void initData() {
        this.scoreFormat = this.resources.getString(R.string.frm_answersheet_question_score);
    }

    @Override
    public final void bindListeners() {
        this.backButton.setOnClickListener(new BackButtonListener(this));
        this.nextButton.setOnClickListener(new NextButtonListener(this));
    }

    @Override
    public final void onDestroy() {
        this.gradePresenter.onDestroy();
        // Removes this view from the panel's refreshSignal so that a destroyed view gets no
        // further score updates.
        this.gradePresenter.refreshSignal.disconnect(this);
    }

    @Override
    public final void onSubmitEvent() {
        this.backSignal.dispatch(new Object[0]);
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
    }

    public final void onResume() {
        GradePaperPanel gradePaperPanel = this.gradePresenter;
    }

    public final void onPause() {
        GradePaperPanel gradePaperPanel = this.gradePresenter;
    }

    /**
     * The panel replaces its question list here. Call this before setStudent.
     */
    public final void setAnswerSheet(AnswerSheetTestResult answerSheetTestResult) {
        this.gradePresenter.setAnswerSheet(answerSheetTestResult);
    }

    /**
     * bArr holds the student's MAC address bytes. The panel copies it and selects that student's
     * answers, and the total and name shown here are then read back from the panel.
     */
    public final void setStudent(byte[] bArr) {
        this.gradePresenter.setStudent(bArr);
        int totalScore = this.gradePresenter.getTotalScore();
        // scoreFormat is loaded in initData and takes one integer.
        this.scoreView.setText(String.format(this.scoreFormat, Integer.valueOf(totalScore)));
        String studentName = this.gradePresenter.getStudentName();
        this.studentNameView.setText(studentName);
    }

    /**
     * Runs on the panel's refreshSignal after a question score changes. It rewrites only the
     * total; the name stays as setStudent set it.
     */
    public final void slotUpdateScore() {
        int totalScore = this.gradePresenter.getTotalScore();
        this.scoreView.setText(String.format(this.scoreFormat, Integer.valueOf(totalScore)));
    }
}
