/*
 * Presents one student's answers to an answer-sheet test as a page view of the paper beside a list
 * of per-question result rows, and lets the teacher open a score editor for each question.
 * setAnswerSheet stores the test result and its questions. setStudent then filters the result's
 * answers by MAC address, pairs each question with that student's answer in questionItems, and
 * posts a rebuild of the rows. Score edits reach slotUpdateQuestionScore, which updates the row
 * and the paper view and raises refreshSignal and studentSignal. paperView, splitter and the list
 * views are set only in createView, so the other methods rely on it having run.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import belrenor.app.ActivityLifecycleListener;
import belrenor.app.AutoHideTimer;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.liba.BaseController;
import belrenor.ui.AnswerSheetHSplitter;

public final class GradePaperPanel extends BaseController implements ActivityLifecycleListener, AnswerChangeListener, OnAnswersChangedListener, EssayAnswerListener, PageChangeListener, AnswerChangeListener2, LayoutChangeListener {
    private static int lastIndex;
    private Toast noAnswerToast;
    public QuizPaperView paperView;
    private AnswerSheetHSplitter splitter;
    private ViewGroup listContainer;
    LinearLayout listLayout;
    private AnswerSheetTestResult answerSheetResult;
    private boolean loaded;
    public final EventDispatcher refreshSignal = new EventDispatcher(new Class[0]);
    /**
     * Dispatched with the current studentMac after each score update, following refreshSignal.
     */
    public final EventDispatcher studentSignal = new EventDispatcher(byte[].class);
    /**
     * MAC address of the student being shown. setStudent replaces it with a copy, and it is
     * compared with Arrays.equals against answer and student records.
     */
    private byte[] studentMac = new byte[6];
    /**
     * Holds the current student's answers only; setStudent refills it from answerSheetResult.
     */
    private List<StudentAnswer> studentAnswers = new ArrayList<>();
    /**
     * Holds one entry per question, in the order of questions. Each entry pairs the question with
     * the student's answer or null, and a result row attaches to it as its settings.
     */
    List<AnswerSheetData> questionItems = new ArrayList<>();
    /**
     * In onTimer, timer id 0 dismisses the choice popup, and FirstPopupDismissListener stops that
     * id when the popup closes any other way.
     */
    AutoHideTimer autoHideTimer = new AutoHideTimer(this);
    private Thread loadThread = null;
    /**
     * These paths are deleted from disk and the list is cleared whenever a new answer sheet is
     * set.
     */
    private List<String> tempFiles = new ArrayList<>();
    List<Question> questions = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor, so activity is already set when
     * these views are built.
     */
    private ChoiceAnswerView choiceAnswerView = new ChoiceAnswerView(activity, this);
    private TrueFalseAnswerPanel trueFalsePanel = new TrueFalseAnswerPanel(activity, this);
    /**
     * -2 is WRAP_CONTENT for both width and height, which sizes the popup to its content.
     */
    private PopupWindow choicePopup = new PopupWindow(choiceAnswerView.getView(), -2, -2);
    private PopupWindow trueFalsePopup;
    private CompletionAnswerDialog completionDialog;
    private EssayAnswerDialog essayDialog;
    private CompletionAnswerDialog2 completionDialog2;
    private ReadOnlyEssayDialog readOnlyEssayDialog;
    private HandwritingAnswerDialog2 handwritingDialog;
    private GradeQuestionDialog gradeDialog;

    public GradePaperPanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        // Setting a background drawable together with outside touchability lets a touch outside
        // the popup dismiss it.
        this.choicePopup.setOutsideTouchable(true);
        this.choicePopup.setBackgroundDrawable(new BitmapDrawable());
        this.choicePopup.setOnDismissListener(new FirstPopupDismissListener(this));
        this.trueFalsePopup = new PopupWindow(this.trueFalsePanel.getView(), -2, -2);
        this.trueFalsePopup.setOutsideTouchable(true);
        this.trueFalsePopup.setBackgroundDrawable(new BitmapDrawable());
        this.trueFalsePopup.setOnDismissListener(new SecondPopupDismissListener(this));
        this.completionDialog = new CompletionAnswerDialog(activity, this);
        this.essayDialog = new EssayAnswerDialog(activity, this);
        this.completionDialog2 = new CompletionAnswerDialog2(activity, this);
        this.readOnlyEssayDialog = new ReadOnlyEssayDialog(activity, this);
        this.handwritingDialog = new HandwritingAnswerDialog2(activity, this, true);
        this.gradeDialog = new GradeQuestionDialog(activity);
        // disableAnswerEditing repeats these six calls with the same arguments.
        this.choiceAnswerView.setClickable(false);
        this.trueFalsePanel.setInteractive(false);
        this.completionDialog.setEditable(false);
        this.essayDialog.setEditable(false);
        this.completionDialog2.disableEditing(false);
        this.readOnlyEssayDialog.setReadOnly(false);
    }

    // Adds the answers given by the current student to the list.
    private void collectStudentAnswers(List<StudentAnswer> list) {
        // Matching uses Arrays.equals on the bytes, so every record with identical MAC bytes is
        // added, repeats included.
        List<StudentAnswer> allAnswers = this.answerSheetResult.getStudentAnswers();
        for (int i = 0; i < allAnswers.size(); i++) {
            if (Arrays.equals(allAnswers.get(i).getMacAddress(), this.studentMac)) {
                list.add(allAnswers.get(i));
            }
        }
    }

    /**
     * RefreshListRunnable uses this static entry to reach the private rebuild.
     */
    static void refreshQuestionList(GradePaperPanel gradePaperPanel) {
        gradePaperPanel.rebuildQuestionList();
    }

    private void disableAnswerEditing(boolean enabled) {
        this.choiceAnswerView.setClickable(false);
        this.trueFalsePanel.setInteractive(false);
        this.completionDialog.setEditable(false);
        this.essayDialog.setEditable(false);
        this.completionDialog2.disableEditing(false);
        this.readOnlyEssayDialog.setReadOnly(false);
    }

    /**
     * Linear search that returns the first item whose question number equals number, or null. The
     * dialog and score methods use it.
     */
    private AnswerSheetData findQuestionItem(int number) {
        for (int i = 0; i < this.questionItems.size(); i++) {
            if (this.questionItems.get(i).getInfo().getNumber() == number) {
                return this.questionItems.get(i);
            }
        }
        return null;
    }

    /**
     * Compares the answer index with a question number, the same pairing setStudent uses.
     */
    private StudentAnswer findStudentAnswer(int index) {
        for (int i = 0; i < this.studentAnswers.size(); i++) {
            if (this.studentAnswers.get(i).getIndex() == index) {
                return this.studentAnswers.get(i);
            }
        }
        return null;
    }

    private Question findQuestion(int number) {
        for (int i = 0; i < this.questions.size(); i++) {
            if (this.questions.get(i).getNumber() == number) {
                return this.questions.get(i);
            }
        }
        return null;
    }

    private Question findQuestionByIterator(int number) {
        Iterator<Question> it = this.questions.iterator();
        while (it.hasNext()) {
            Question question = it.next();
            if (question.getNumber() == number) {
                return question;
            }
        }
        return null;
    }

    public static void resetState() {
    }

    /**
     * Only positive values are added, so -1 and 0 entries contribute nothing. An empty list yields
     * 0.
     */
    private float sumAnswerDurations() {
        float f = 0.0f;
        if (this.studentAnswers.size() != 0) {
            f = 0.0f;
            for (int i = 0; i < this.studentAnswers.size(); i++) {
                StudentAnswer studentAnswer = this.studentAnswers.get(i);
                if (studentAnswer.getDuration() > 0.0f) {
                    f += studentAnswer.getDuration();
                }
            }
        }
        return f;
    }

    /**
     * Does nothing until createView has set listLayout. Styles 4 and unknown get no row, but
     * titles use the position in questionItems, so shown numbers can skip.
     */
    private void rebuildQuestionList() {
        if (this.listLayout != null) {
            this.listLayout.removeAllViews();
            for (int i = 0; i < this.questionItems.size(); i++) {
                AnswerSheetData answerSheetData = this.questionItems.get(i);
                AnswerSheetItemBase answerSheetItemBase = null;
                switch (answerSheetData.getInfo().getStyle()) {
                    case 0:
                        answerSheetItemBase = new ChoiceResultView(this, this.activity, answerSheetData);
                        break;
                    case 1:
                        answerSheetItemBase = new TrueFalseAnswerItem(this, this.activity, answerSheetData);
                        break;
                    case 2:
                        answerSheetItemBase = new CompletionResultView(this, this.activity, answerSheetData);
                        break;
                    case 3:
                        answerSheetItemBase = new EssayResultView(this, this.activity, answerSheetData);
                        break;
                    case 5:
                        answerSheetItemBase = new HandwrittenResultItem(this, this.activity, answerSheetData);
                        break;
                    default:
                        break;
                }
                if (answerSheetItemBase != null) {
                    // slotUpdateQuestionScore later reaches this row through the item's settings
                    // to rewrite its subtitle.
                    answerSheetData.setSettings(answerSheetItemBase);
                    answerSheetItemBase.titleView.setText(String.valueOf(i + 1) + ".");
                    this.listLayout.addView(answerSheetItemBase.createView());
                    // A divider of splitLine_height follows each row. Gravity 80 is
                    // Gravity.BOTTOM.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, this.resources.getDimensionPixelSize(R.dimen.splitLine_height));
                    layoutParams.gravity = 80;
                    View view = new View(this.activity);
                    view.setBackgroundResource(R.drawable.split_dotted_line4);
                    this.listLayout.addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * The results of File.delete are ignored. The list is cleared either way, and questions is
     * emptied as well.
     */
    private void deleteTempFiles() {
        if (this.tempFiles != null) {
            for (String str : this.tempFiles) {
                new File(str).delete();
            }
            this.tempFiles.clear();
        }
        if (this.questions != null) {
            this.questions.clear();
        }
    }

    private static void releaseViewState() {
    }

    private static void releaseLoadState() {
    }

    private void showAllViews() {
        this.paperView.setVisibility(View.VISIBLE);
        this.splitter.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.VISIBLE);
        this.listLayout.setVisibility(View.VISIBLE);
    }

    private void startImageLoading() {
        this.loadThread = new Thread(new QuestionLoadRunnable(this));
        this.loadThread.start();
    }

    private void waitForImageLoading() {
        // join blocks the caller until the style 5 image loop ends. If the join is interrupted,
        // loadThread stays set and only the stack trace is printed.
        if (this.loadThread != null) {
            try {
                this.loadThread.join();
                this.loadThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the choice popup with the same settings the constructor applies.
     */
    private void createChoicePopup() {
        this.choicePopup = new PopupWindow(this.choiceAnswerView.getView(), -2, -2);
        this.choicePopup.setOutsideTouchable(true);
        this.choicePopup.setBackgroundDrawable(new BitmapDrawable());
        this.choicePopup.setOnDismissListener(new FirstPopupDismissListener(this));
    }

    private void createTrueFalsePopup() {
        this.trueFalsePopup = new PopupWindow(this.trueFalsePanel.getView(), -2, -2);
        this.trueFalsePopup.setOutsideTouchable(true);
        this.trueFalsePopup.setBackgroundDrawable(new BitmapDrawable());
        this.trueFalsePopup.setOnDismissListener(new SecondPopupDismissListener(this));
    }

    @Override
    public final void findViews() {
    }

    @Override
    public final void onTimer(int i) {
        // Only id 0 is handled: it stops that timer and then closes the choice popup.
        if (i == 0) {
            this.autoHideTimer.stop(0);
            this.choicePopup.dismiss();
        }
    }

    /**
     * showStudent chooses whether the handwriting dialog opens on the student's image or on the
     * teacher's.
     */
    public final void showQuestionDialog(int i, boolean showStudent) {
        AnswerSheetData findQuestionItem = findQuestionItem(i);
        if (findQuestionItem != null) {
            // When no item matches, this step is skipped and the dialog still opens with whatever
            // it was last given.
            this.handwritingDialog.setQuestionWithStudent(findQuestionItem.getInfo().asMatch(), findQuestionItem.getPaper());
            // An answer value of -1 is set to 0 when first viewed and pushed through
            // slotUpdateQuestionScore, so the row, total and signals refresh.
            if (findQuestionItem.getPaper() != null && findQuestionItem.getPaper().getDuration() == -1.0f) {
                findQuestionItem.getPaper().setDuration(0.0f);
                slotUpdateQuestionScore(Integer.valueOf(findQuestionItem.getInfo().getNumber()));
            }
        }
        if (showStudent) {
            this.handwritingDialog.showStudentImage();
        } else {
            this.handwritingDialog.showTeacherImage();
        }
        this.handwritingDialog.show();
    }

    @Override
    public final void onServiceConnected(Service service) {
        // Both slots are bound by method name, so these strings must match
        // slotQuestionAnswerDlgShow and slotUpdateQuestionScore. onDestroy disconnects them.
        this.paperView.selectionNotifier.connect(this, "slotQuestionAnswerDlgShow");
        this.gradeDialog.scoreReporter.connect(this, "slotUpdateQuestionScore");
    }

    public final void setAnswerSheet(AnswerSheetTestResult answerSheetTestResult) {
        if (this.tempFiles != null) {
            for (String str : this.tempFiles) {
                new File(str).delete();
            }
            this.tempFiles.clear();
        }
        if (this.questions != null) {
            this.questions.clear();
        }
        // With null, the paper view is emptied, but the previous answerSheetResult and
        // studentAnswers stay as they were.
        if (answerSheetTestResult == null) {
            this.paperView.setPages(null, null);
        } else {
            this.answerSheetResult = answerSheetTestResult;
            this.studentAnswers.clear();
            this.questions.clear();
            this.questions.addAll(this.answerSheetResult.getAnswerSheet().getQuestions());
        }
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
    }

    public final void setStudent(byte[] bArr) {
        // A copy is kept, so later changes to the caller's array do not alter the selection. bArr
        // must be non-null, and answerSheetResult must already be set by setAnswerSheet.
        this.studentMac = Arrays.copyOf(bArr, bArr.length);
        this.studentAnswers.clear();
        List<StudentAnswer> list = this.studentAnswers;
        List<StudentAnswer> allAnswers = this.answerSheetResult.getStudentAnswers();
        for (int i = 0; i < allAnswers.size(); i++) {
            if (Arrays.equals(allAnswers.get(i).getMacAddress(), this.studentMac)) {
                list.add(allAnswers.get(i));
            }
        }
        // With no paper pages, only the list fills the splitter; otherwise the splitter holds the
        // page view beside the list.
        if (this.answerSheetResult.getAnswerSheet().getPaperCount() == 0) {
            this.paperView.setPages(null, null);
            this.splitter.setSingleView(this.listContainer);
        } else {
            this.paperView.setAnswerPages(this.answerSheetResult.getAnswerSheet().getPapers(), this.questions, this.studentAnswers);
            this.paperView.setVisibility(View.VISIBLE);
            this.splitter.setViews(this.paperView, this.listContainer, 600);
        }
        this.questionItems.clear();
        for (int i2 = 0; i2 < this.questions.size(); i2++) {
            // Style 5 questions load their item image here on the calling thread, before the row
            // data is built.
            if (this.questions.get(i2).getStyle() == 5) {
                this.paperView.loadItemImage(this.questions.get(i2).getNumber());
            }
            AnswerSheetData answerSheetData = new AnswerSheetData();
            answerSheetData.setInfo(this.questions.get(i2));
            int number = this.questions.get(i2).getNumber();
            StudentAnswer studentAnswer = null;
            int i3 = 0;
            // Only the first answer whose index equals the question number is paired. A question
            // with no answer gets null, which later adds nothing to the total and brings up the
            // no-answer toast.
            while (true) {
                if (i3 >= this.studentAnswers.size()) {
                    break;
                } else if (this.studentAnswers.get(i3).getIndex() == number) {
                    studentAnswer = this.studentAnswers.get(i3);
                    break;
                } else {
                    i3++;
                }
            }
            answerSheetData.setPaper(studentAnswer);
            this.questionItems.add(answerSheetData);
        }
        this.listLayout.removeAllViews();
        this.paperView.setVisibility(View.VISIBLE);
        this.splitter.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.VISIBLE);
        this.listLayout.setVisibility(View.VISIBLE);
        // Posting defers the row rebuild to the UI thread's message queue, so it runs after this
        // method returns.
        this.rootView.post(new RefreshListRunnable(this));
    }

    @Override
    public final void createView() {
        this.splitter = (AnswerSheetHSplitter) this.rootView.findViewById(R.id.answersheet_grade_SplitterView);
        // The list container and paper view are inflated without a parent; setStudent places them
        // in the splitter.
        this.listContainer = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_grade_list_view, null);
        this.listLayout = (LinearLayout) this.listContainer.findViewById(R.id.frm_answersheet_grade_list_layout);
        this.paperView = (QuizPaperView) this.inflater.inflate(R.layout.frm_answersheet_grade_quiz_paper_view, null);
    }

    @Override
    public final void onPageChanged(int i) {
    }

    @Override
    public final void bindListeners() {
    }

    public final void showQuestionScoreEditor(int i) {
        AnswerSheetData findQuestionItem = findQuestionItem(i);
        if (findQuestionItem != null) {
            // A missing or non-gradable answer shows one reused toast instead of opening the
            // editor. A duration of 0 is Toast.LENGTH_SHORT.
            if (findQuestionItem.getPaper() == null || !findQuestionItem.getPaper().getAnswer().isGradable()) {
                if (this.noAnswerToast == null) {
                    this.noAnswerToast = Toast.makeText(this.activity, R.string.frm_answersheet_student_no_answer, 0);
                }
                this.noAnswerToast.show();
                return;
            }
            // This is the same first-open reset as in showQuestionDialog, done before the dialog
            // is bound to the item.
            if (findQuestionItem.getPaper().getDuration() == -1.0f) {
                findQuestionItem.getPaper().setDuration(0.0f);
                slotUpdateQuestionScore(Integer.valueOf(findQuestionItem.getInfo().getNumber()));
            }
            this.gradeDialog.bind(findQuestionItem);
            this.gradeDialog.show();
        }
    }

    @Override
    public final void onChoicesChanged() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onAnswerChanged() {
    }

    @Override
    public final void onLayoutChanged() {
        // Any layout change hides the soft keyboard for the activity's window.
        CloudFragmentHelper.hideSoftInput(this.activity, this.activity.getWindow());
    }

    @Override
    public final void onEssayAnswered() {
    }

    @Override
    public final void onDestroy() {
        this.paperView.selectionNotifier.disconnect(this);
        this.gradeDialog.scoreReporter.disconnect(this);
    }

    public final void onPause() {
    }

    public final String getStudentName() {
        String str = "";
        if (this.answerSheetResult != null) {
            // Returns studentNo of the first student record whose macAddress equals studentMac.
            // With no result set, or no matching record, the return is an empty string.
            Vector<StudentRecord> students = this.answerSheetResult.getTestInfo().getQuestionItems();
            this.answerSheetResult.getStudentAnswers();
            for (int i = 0; i < students.size(); i++) {
                if (Arrays.equals(this.studentMac, students.get(i).macAddress)) {
                    return students.get(i).studentNo;
                }
            }
            return "";
        }
        return str;
    }

    @Override
    public final void refreshAll() {
    }

    public final int getTotalScore() {
        int i;
        if (this.questionItems.isEmpty()) {
            i = 0;
        } else {
            i = 0;
            // Each answer value is clamped at 0 and rounded half up before it is summed, and
            // questions with no answer add nothing. Example: 2.4, 3.5 and -1 give 2 + 4 + 0 = 6.
            for (int i2 = 0; i2 < this.questionItems.size(); i2++) {
                if (this.questionItems.get(i2).getPaper() != null) {
                    float duration = this.questionItems.get(i2).getPaper().getDuration();
                    if (duration < 0.0f) {
                        duration = 0.0f;
                    }
                    i += (int) (duration + 0.5f);
                }
            }
        }
        return i;
    }

    public final void slotQuestionAnswerDlgShow(int i) {
        Question found;
        // Receives a question number from paperView's selectionNotifier and ignores -1. The editor
        // opens only if the number is found both in questions and in questionItems.
        if (-1 == i) {
            return;
        }
        Iterator<Question> it = this.questions.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            Question next = it.next();
            if (next.getNumber() == i) {
                found = next;
                break;
            }
        }
        if (found != null) {
            showQuestionScoreEditor(found.getNumber());
        }
    }

    public final void slotUpdateQuestionScore(Integer num) {
        // Called by GradeQuestionDialog and after a -1 reset, and num must match an item in
        // questionItems. The subtitle shows the value truncated, so 3.7 shows 3, while
        // getTotalScore rounds the same value to 4. refreshSignal is dispatched before
        // studentSignal.
        AnswerSheetData findQuestionItem = findQuestionItem(num.intValue());
        AnswerSheetItemBase settings = findQuestionItem.getSettings();
        if (settings != null) {
            if (findQuestionItem.getPaper() == null) {
                settings.subtitleView.setText(String.format(settings.countFormat, Integer.valueOf(0)));
            } else {
                settings.subtitleView.setText(String.format(settings.countFormat, Integer.valueOf((int) findQuestionItem.getPaper().getDuration())));
            }
            this.paperView.updateScore();
            this.paperView.invalidate();
        }
        this.refreshSignal.dispatch(new Object[0]);
        this.studentSignal.dispatch(new Object[]{this.studentMac});
    }
}
