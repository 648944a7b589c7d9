/*
 * Switches one grading screen between a student list and a per-student grade detail view, and
 * moves the teacher from student to student. loadRecord hands one test result to both children.
 * onServiceConnected links their signals to the slot methods here, and onDestroy unlinks them.
 * Picking a student opens the detail view. The next button follows one of two walks, chosen by
 * whether every student was already graded when the pick was made. Going back to the list stores
 * the current result through AnswerSheetStore.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.teacher.form.MainActivity;

public final class GradePanel extends BaseController {
    public StudentGradeView studentView;

    private GradeDetailView detailView;

    private AnswerSheetTestResult currentResult;
    private AlertDialog allGradedDialog;
    /**
     * Limits the all-graded dialog to one showing per pick; slotGradeStudent clears it.
     */
    private boolean allGradedShown;
    /**
     * True when every student was already graded at the last pick; the next button then walks the
     * list in order instead of seeking ungraded students.
     */
    private boolean listMode;
    /**
     * Number of next presses in list mode since the last pick, compared with the student count.
     */
    private int currentIndex;

    public GradePanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public void findViews() {
        studentView = new StudentGradeView(activity, (ViewGroup) rootView.findViewById(R.id.frm_answersheet_grade_studentlist_view));
        detailView = new GradeDetailView(activity, (ViewGroup) rootView.findViewById(R.id.frm_answersheet_grade_detail_view));
    }

    @Override
    public void bindListeners() {
        allGradedDialog = new AlertDialog.Builder(activity, 3).setTitle((int) R.string.app_name).
                setIcon((int) R.drawable.icon_small).setPositiveButton((int) R.string.btn_ok, null).create();
        allGradedDialog.setMessage(activity.getString(R.string.frm_answersheet_grade_all_students_graded));
    }

    @Override
    public void createView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onServiceConnected(Service s) {
        studentView.onServiceConnected(s);
        detailView.onServiceConnected(s);

        // Slots are given as method-name strings, which must match the public slot methods below.
        studentView.selectCallback.connect(this, "slotGradeStudent");
        detailView.backSignal.connect(this, "slotBtnBackToStudentListClicked");
        detailView.nextSignal.connect(this, "slotBtnNextStudentClicked");
        detailView.gradePresenter.studentSignal.connect(this, "slotStudentScoreUpdate");
    }

    /**
     * Needs the activity to be a MainActivity; the back handler moves to whichever child is
     * visible.
     */
    private void showStudentList() {
        studentView.getView().setVisibility(View.VISIBLE);
        detailView.getView().setVisibility(View.GONE);
        ((MainActivity) activity).setBackHandler(studentView);
        ((MainActivity) activity).updateNormalPanel(false);
    }

    private void showGradeDetail() {
        studentView.getView().setVisibility(View.GONE);
        detailView.getView().setVisibility(View.VISIBLE);
        ((MainActivity) activity).setBackHandler(detailView);
        ((MainActivity) activity).updateNormalPanel(true);
    }

    public void loadRecord(AnswerSheetTestResult materialResult) {
        currentResult = materialResult;

        studentView.clearStudents();
        studentView.setAnswerData(materialResult);
        GradePaperPanel gradePaperPanel = detailView.gradePresenter;
        detailView.gradePresenter.setAnswerSheet(materialResult);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onDestroy() {
        studentView.onDestroy();
        detailView.onDestroy();

        studentView.selectCallback.disconnect(this);
        detailView.backSignal.disconnect(this);
        detailView.nextSignal.disconnect(this);
        detailView.gradePresenter.studentSignal.disconnect(this);
    }

    public void show() {
        showStudentList();
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        studentView.getView().setVisibility(View.GONE);
        detailView.getView().setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
    }

    public void reset() {
        studentView.refreshLayout();
        GradePaperPanel gradePaperPanel = detailView.gradePresenter;
    }

    public void slotBtnBackToStudentListClicked() {
        showStudentList();
        // Needs loadRecord to have set currentResult; the sheet, test info and student answers are
        // stored on every return to the list.
        AnswerSheetStore.exportSheet(currentResult.getAnswerSheet(), currentResult.getTestInfo(), currentResult.getStudentAnswers());
    }

    /**
     * List mode with 3 students: the first two presses raise currentIndex to 1 and 2 and fetch the
     * next key. The third reaches 3 and shows the dialog once, and later presses fetch keys again.
     * Otherwise ungraded students come first, then the dialog shows once, then the list is walked.
     * A null key leaves the view as it is.
     */
    public void slotBtnNextStudentClicked() {
        byte[] nextStudentKey = null;
        if (listMode) {
            currentIndex++;
            if (currentIndex >= (studentView.students == null ? 0 : studentView.students.size()) && !allGradedShown) {
                allGradedShown = true;
                allGradedDialog.show();
            } else {
                nextStudentKey = this.studentView.nextStudentKey();
            }
        } else if (!studentView.allStudentsGraded()) {
            nextStudentKey = this.studentView.findUngradedKey();
        } else if (!allGradedShown) {
            allGradedShown = true;
            allGradedDialog.show();
        } else {
            nextStudentKey = this.studentView.nextStudentKey();
        }

        if (nextStudentKey != null) {
            detailView.setStudent(nextStudentKey);
            showGradeDetail();
        }

    }

    public void slotGradeStudent(byte[] studentKey) {
        detailView.setStudent(studentKey);
        allGradedShown = false;
        // The walk is fixed here until the next pick, even if grading changes which students
        // remain ungraded.
        listMode = studentView.allStudentsGraded();
        currentIndex = 0;
        showGradeDetail();
    }

    public void slotStudentScoreUpdate(byte[] studentKey) {
        this.studentView.refreshStudent(studentKey);
    }
}
