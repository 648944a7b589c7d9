/*
 * Shows a quiz paper and, when the paper view reports a selected question, opens the matching
 * answer viewer. applyAnswerSheet deletes the previous temporary page files, copies the new
 * sheet's questions and page paths into the shared lists, and hands them to quizPaperView.
 * onServiceConnected connects slotQuestionAnswerDlgShow to the paper view's selection notifier by
 * name, and onDestroy disconnects it, so selections reach this panel only between those two calls.
 * Single-choice and true/false questions open in popups anchored under the question. The other
 * handled styles open dialogs. The constructor calls resetPanels, which makes every answer view
 * read-only.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belrenor.app.ActivityLifecycleListener;
import belrenor.app.AutoHideTimer;
import belrenor.liba.BaseController;

public final class AnswerSheetQuizPanel extends BaseController implements ActivityLifecycleListener, AnswerChangeListener, OnAnswersChangedListener, EssayAnswerListener, PageChangeListener, AnswerChangeListener2 {
    private static int sInstanceCount;
    QuizPaperView quizPaperView;
    private boolean subjectiveMode = false;
    /**
     * Timer id 0 drives the auto-dismiss of answerPopup; see onTimer.
     */
    AutoHideTimer autoHideTimer = new AutoHideTimer(this);
    /**
     * Vertical shift subtracted from popup positions. It stays 0 unless setPopupOffset changes it.
     */
    private int popupOffsetY = 0;
    /**
     * Page file paths owned by this panel. applyAnswerSheet and clearTempFiles delete these files
     * on disk before clearing the list.
     */
    private List<String> tempFilePaths = new ArrayList<>();
    /**
     * Questions of the current sheet, searched by number when the paper view reports a selection.
     */
    private List<Question> questionItems = new ArrayList<>();
    private ChoiceAnswerView objectivePopupHelper = new ChoiceAnswerView(activity, this);
    private TrueFalseAnswerPanel scorePopupHelper = new TrueFalseAnswerPanel(activity, this);
    /**
     * -2 is WRAP_CONTENT for width and height, so the popup takes the size of its content.
     */
    private PopupWindow answerPopup = new PopupWindow(objectivePopupHelper.getView(), -2, -2);
    private PopupWindow scorePopup;
    private CompletionAnswerDialog choiceAnswerPanel;
    private EssayAnswerDialog subjectiveAnswerPanel;
    private CompletionAnswerDialog2 choiceAnswerDialog;
    private ReadOnlyEssayDialog fillBlankDialog;
    private HandwritingAnswerDialog2 scoreDialog;


    private AnswerSheetQuizPanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        // On PopupWindow, outside touches dismiss the popup only when a background drawable is
        // set, hence the empty BitmapDrawable.
        this.answerPopup.setOutsideTouchable(true);
        this.answerPopup.setBackgroundDrawable(new BitmapDrawable());
        // When the popup closes, this listener stops the auto-hide timer and redraws the paper
        // view.
        this.answerPopup.setOnDismissListener(new FirstPopupDismissListener2(this));
        this.scorePopup = new PopupWindow(this.scorePopupHelper.getView(), -2, -2);
        this.scorePopup.setOutsideTouchable(true);
        this.scorePopup.setBackgroundDrawable(new BitmapDrawable());
        this.scorePopup.setOnDismissListener(new SecondPopupDismissListener2(this));
        this.choiceAnswerPanel = new CompletionAnswerDialog(activity, this);
        this.subjectiveAnswerPanel = new EssayAnswerDialog(activity, this);
        this.choiceAnswerDialog = new CompletionAnswerDialog2(activity, this);
        this.fillBlankDialog = new ReadOnlyEssayDialog(activity, this);
        this.scoreDialog = new HandwritingAnswerDialog2(activity, this, false);
        // Starts every answer view read-only with subjectiveMode false.
        resetPanels(false);
    }

    @SuppressWarnings("null")
    private void applyAnswerSheet(AnswerSheetTestResult testResult) {
        // Deletes the previous sheet's files first so temporary pages do not pile up across loads;
        // the result of each delete is not checked.
        if (this.tempFilePaths != null) {
            for (String tempFilePath : this.tempFilePaths) {
                new File(tempFilePath).delete();
            }
            this.tempFilePaths.clear();
        }
        if (this.questionItems != null) {
            this.questionItems.clear();
        }
        if (testResult != null) {
            this.questionItems.addAll(testResult.getAnswerSheet().getQuestions());
        }
        // If the sheet has at least one paper, its page paths join tempFilePaths, so this panel
        // now owns those files and deletes them on the next load or in clearTempFiles. If it has
        // none, the paper view gets null pages and only the questions.
        if (testResult.getAnswerSheet().getPaperCount() > 0) {
            this.tempFilePaths.addAll(testResult.getAnswerSheet().getPapers());
            quizPaperView.setPages(this.tempFilePaths, this.questionItems);
            return;
        }
        quizPaperView.setPages(null, this.questionItems);
    }

    private void resetPanels(boolean z) {
        this.subjectiveMode = false;
        this.objectivePopupHelper.setClickable(false);
        this.scorePopupHelper.setInteractive(false);
        this.choiceAnswerPanel.setEditable(false);
        this.subjectiveAnswerPanel.setEditable(false);
        this.choiceAnswerDialog.disableEditing(true);
        this.fillBlankDialog.setReadOnly(true);
    }

    @SuppressWarnings({"unused", "EmptyMethod"})
    private void setPopupOffset(int i) {
        this.popupOffsetY = i;
    }

    @SuppressWarnings("unused")
    private Question findQuestionById(int i) {
        for (Question question : this.questionItems) {
            if (question.getNumber() == i) {
                return question;
            }
        }

        return null;
    }

    /**
     * Same cleanup as the start of applyAnswerSheet, without loading anything new.
     */
    private void clearTempFiles() {
        if (this.tempFilePaths != null) {
            for (String tempFilePath : this.tempFilePaths) {
                new File(tempFilePath).delete();
            }
            this.tempFilePaths.clear();
        }
        if (this.questionItems != null) {
            this.questionItems.clear();
        }
    }

    @Override
    public void createView() {
    }

    @Override
    public void onTimer(int i) {
        // Only timer id 0 is handled. It is the 10-second timer started when the single-choice
        // popup opens, and when it expires it stops the timer and closes that popup.
        if (i == 0) {
            this.autoHideTimer.stop(0);
            this.answerPopup.dismiss();
        }
    }

    @Override
    public void onServiceConnected(Service service) {
        // The slot is named by a string, so the string must keep matching
        // slotQuestionAnswerDlgShow exactly.
        this.quizPaperView.selectionNotifier.connect(this, "slotQuestionAnswerDlgShow");
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public void findViews() {
    }

    @Override
    public void onPageChanged(int i) {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onEssayAnswered() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAnswerChanged() {
    }

    @Override
    public void onChoicesChanged() {
    }

    @Override
    public void onDestroy() {
        // Pairs with onServiceConnected and disconnects this panel from the selection notifier.
        this.quizPaperView.selectionNotifier.disconnect(this);
    }

    @Override
    public void refreshAll() {
    }

    // Invoked by name through the paper view's selection notifier.
    public void slotQuestionAnswerDlgShow(int i) {
        RectF itemBounds;
        Question question;
        // -1 means no question is selected and is ignored.
        if (-1 != i) {
            // Linear search for the first question with the given number. If none matches,
            // question ends as null and nothing is shown.
            Iterator<Question> it = this.questionItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    question = null;
                    break;
                }
                question = it.next();
                if (question.getNumber() == i) {
                    break;
                }
            }
            if (question != null) {
                // Style codes: 0 and 1 use anchored popups, 2 and 3 use dialogs chosen by
                // subjectiveMode, and 5 uses the handwriting dialog. Any other code, such as 4,
                // does nothing.
                switch (question.getStyle()) {
                    case 0:
                        this.objectivePopupHelper.bindAnswerSheet(question.asFillBlank());
                        // The float bounds are truncated to whole pixels when converted to a Rect.
                        itemBounds = this.quizPaperView.getItemBounds(question.getNumber());
                        Rect rect = new Rect((int) itemBounds.left, (int) itemBounds.top, (int) itemBounds.right, (int) itemBounds.bottom);
                        if (!this.answerPopup.isShowing()) {
                            int[] iArr = new int[2];
                            this.rootView.getLocationOnScreen(iArr);
                            // Screen position is the root view's on-screen origin plus the item's
                            // left minus 2, and the item's bottom plus 2 minus popupOffsetY. For
                            // example, a root at (100, 50) and an item with left 30 and bottom
                            // 200, with no offset, gives (128, 252). A popup that is already
                            // showing is refilled but not moved.
                            this.answerPopup.showAtLocation(this.rootView, 0, rect.left + iArr[0] + -2, iArr[1] + rect.bottom + 2 - this.popupOffsetY);
                        }
                        // Restarts the 10000 ms auto-hide on every selection, even when the popup
                        // was already showing.
                        this.autoHideTimer.start(0, 10000, false);
                        break;
                    case 1:
                        this.scorePopupHelper.setQuestion(question.asTrueFalse());
                        itemBounds = this.quizPaperView.getItemBounds(question.getNumber());
                        Rect rect2 = new Rect((int) itemBounds.left, (int) itemBounds.top, (int) itemBounds.right, (int) itemBounds.bottom);
                        if (!this.scorePopup.isShowing()) {
                            int[] iArr2 = new int[2];
                            this.rootView.getLocationOnScreen(iArr2);
                            // Placed the same way as the single-choice popup but has no auto-hide
                            // timer, so it stays until it is dismissed.
                            this.scorePopup.showAtLocation(this.rootView, 0, rect2.left + iArr2[0] + -2, iArr2[1] + rect2.bottom + 2 - this.popupOffsetY);
                        }
                        break;
                    case 2:
                        // subjectiveMode chooses which of the two completion dialogs receives the
                        // question.
                        if (this.subjectiveMode) {
                            this.choiceAnswerPanel.setQuestion(question.asCompletion());
                            this.choiceAnswerPanel.show();
                            break;
                        } else {
                            this.choiceAnswerDialog.setQuestion(question.asCompletion());
                            this.choiceAnswerDialog.show();
                            break;
                        }
                    case 3:
                        // subjectiveMode likewise chooses between the two selection dialogs.
                        if (this.subjectiveMode) {
                            this.subjectiveAnswerPanel.setAnswerSet(question.asSelection());
                            this.subjectiveAnswerPanel.show();
                            break;
                        } else {
                            this.fillBlankDialog.setAnswerSet(question.asSelection());
                            this.fillBlankDialog.show();
                            break;
                        }
                    case 5:
                        this.scoreDialog.setQuestion(question.asMatch());
                        // The dialog opens only when the question has an answer image; otherwise
                        // the selection shows nothing.
                        if (this.scoreDialog.hasAnswerImage()) {
                            this.scoreDialog.show();
                            break;
                        }
                        break;
                }
            }
        }
    }
    private static void noOp() {}

    @SuppressWarnings("unused")
    private void recreateAnswerPopup() {
        // Rebuilds the popup with the same size, outside-touch and dismiss settings as the
        // constructor.
        this.answerPopup = new PopupWindow(this.objectivePopupHelper.getView(), -2, -2);
        this.answerPopup.setOutsideTouchable(true);
        this.answerPopup.setBackgroundDrawable(new BitmapDrawable());
        this.answerPopup.setOnDismissListener(new FirstPopupDismissListener2(this));
    }

    @SuppressWarnings("unused")
    private void recreateScorePopup() {
        // Rebuilds the true/false popup with the same settings as the constructor.
        this.scorePopup = new PopupWindow(this.scorePopupHelper.getView(), -2, -2);
        this.scorePopup.setOutsideTouchable(true);
        this.scorePopup.setBackgroundDrawable(new BitmapDrawable());
        this.scorePopup.setOnDismissListener(new SecondPopupDismissListener2(this));
    }

    private void touchInputMethod() {
        activity.getSystemService("input_method");
    }
}
