/*
 * Places per-question answer views over a paged quiz paper. applyAnswerSheet copies a sheet's
 * questions and page image paths into lists that it hands to QuizPaperView. Once the service
 * connects, the view's selection notifier calls slotQuestionAnswerDlgShow with a question number.
 * That method picks an anchored popup or a dialog from the question's style and the interactive
 * flag. Popups close on an outside touch; the choice popup also closes through timer 0, and only
 * the choice and true/false listeners redraw the paper. Answer-change callbacks and refreshAll
 * each send an empty dispatch on logger.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belrenor.app.ActivityLifecycleListener;
import belrenor.app.AutoHideTimer;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class AnswerSheetPaperPanel extends BaseController implements ActivityLifecycleListener, AnswerChangeListener,
        OnAnswersChangedListener, EssayAnswerListener, PageChangeListener, AnswerChangeListener2 {
    private static int sInstanceCount;

    private AnswerSheetSplitPanel listener;

    private boolean pendingDismiss;

    /**
     * Set only in findViews, and the constructor does not touch it; every other method here and
     * the dismiss listeners use it, so findViews must run before any of them.
     */
    QuizPaperView paperView;

    private boolean hasPendingUpdate;

    private int viewWidth, viewHeight;

    /**
     * Package-visible so AnswerDismissListener can stop it; id 0 is the only id started here, by
     * the choice popup, and the only one onTimer acts on.
     */
    AutoHideTimer timer = new AutoHideTimer(this);

    /**
     * Created with no event classes, and every dispatch here passes an empty argument array, so
     * receivers get only the signal and no data.
     */
    public EventDispatcher logger = new EventDispatcher(new Class[0]);

    /**
     * Subtracted from the y position of every anchored popup, which moves each popup up by this
     * many pixels.
     */
    private int anchorOffset = 0;

    /**
     * Field initializers run after super(...) returns, so these panels receive the activity field
     * as BaseController's constructor left it.
     */
    private ChoiceAnswerView choicePanel = new ChoiceAnswerView(activity, this);

    private TrueFalseAnswerPanel fillPanel = new TrueFalseAnswerPanel(activity, this);

    private CompletionAnswerView scorePanel = new CompletionAnswerView(activity);

    private EssayAnswerView blankPanel = new EssayAnswerView(activity);

    /**
     * Only the choice popup is built at its declaration; the other three are built in the
     * constructor with the same size and touch settings.
     */
    private PopupWindow choicePopup = new PopupWindow(choicePanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    private PopupWindow fillPopup;

    private PopupWindow scorePopup;

    private PopupWindow blankPopup;

    private CompletionAnswerDialog answerInputDialog;

    private EssayAnswerDialog toolbarPanel;

    private CompletionAnswerDialog2 statusPanel;

    private ReadOnlyEssayDialog selectionDialog;

    private HandwritingAnswerDialog2 imageDialog;

    /**
     * Refilled in place by applyAnswerSheet; slotQuestionAnswerDlgShow searches it by question
     * number.
     */
    private List<Question> questions;
    /**
     * Paths of the page image files; releaseImages deletes these files from disk.
     */
    private List<String> imagePaths;

    /**
     * True by default; decides between editable dialogs and read-only popups in
     * slotQuestionAnswerDlgShow.
     */
    private boolean interactive;

    public AnswerSheetPaperPanel(Activity activity, ViewGroup combined, AnswerSheetSplitPanel listener1) {
        super(activity, combined);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // close it; each of the four popups gets the same pair.
        choicePopup.setOutsideTouchable(true);
        choicePopup.setBackgroundDrawable( new BitmapDrawable());
        // Closing the choice popup stops timer 0 and invalidates the paper view.
        choicePopup.setOnDismissListener( new AnswerDismissListener(this));

        fillPopup = new PopupWindow(fillPanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fillPopup.setOutsideTouchable(true);
        fillPopup.setBackgroundDrawable( new BitmapDrawable());
        fillPopup.setOnDismissListener( new PaperRefreshDismissListener(this));

        this.scorePopup = new PopupWindow(scorePanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopup.setOutsideTouchable( true);
        scorePopup.setBackgroundDrawable(new BitmapDrawable());
        scorePopup.setOnDismissListener( new ScoreDismissListener(this));

        blankPopup = new PopupWindow(blankPanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blankPopup.setOutsideTouchable(true);
        blankPopup.setBackgroundDrawable(new BitmapDrawable());
        blankPopup.setOnDismissListener( new BlankDismissListener(this));

        answerInputDialog = new CompletionAnswerDialog(activity, this);
        toolbarPanel = new EssayAnswerDialog(activity, this);
        statusPanel = new CompletionAnswerDialog2(activity, this);
        selectionDialog = new ReadOnlyEssayDialog(activity, this);
        imageDialog = new HandwritingAnswerDialog2(activity, this, false);

        questions = new ArrayList<Question>();
        imagePaths = new ArrayList<String>();
        interactive = true;
    }


    private void setAnchorOffset(int offset) {
        this.anchorOffset = offset;
    }

    /**
     * Returns the first question whose number equals id, or null when none matches.
     */
    private Question findItemById(int id) {
        for (Question obj : questions) {
            if (obj.getNumber() == id 
                    ) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Replaces choicePopup with a fresh window set up as in the constructor; the old instance is
     * dropped without dismiss() being called on it.
     */
    private void rebuildChoicePopup() {
        choicePopup = new PopupWindow(choicePanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        choicePopup.setOutsideTouchable(true);
        choicePopup.setBackgroundDrawable( new BitmapDrawable());
        choicePopup.setOnDismissListener(new AnswerDismissListener(this));
    }

    /**
     * Same rebuild for the true/false popup, keeping the repaint-on-dismiss listener.
     */
    private void rebuildFillPopup() {
        fillPopup = new PopupWindow(fillPanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fillPopup.setOutsideTouchable(true);
        fillPopup.setBackgroundDrawable(new BitmapDrawable());
        fillPopup.setOnDismissListener(new PaperRefreshDismissListener(this));
    }

    /**
     * Same rebuild for the read-only completion popup.
     */
    private void rebuildScorePopup() {
        scorePopup = new PopupWindow(scorePanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scorePopup.setOutsideTouchable(true);
        scorePopup.setBackgroundDrawable(new BitmapDrawable());
        scorePopup.setOnDismissListener(new ScoreDismissListener(this));
    }

    /**
     * Same rebuild for the read-only selection popup.
     */
    private void rebuildBlankPopup() {
        blankPopup = new PopupWindow(blankPanel.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        blankPopup.setOutsideTouchable(true);
        blankPopup.setBackgroundDrawable(new BitmapDrawable());
        blankPopup.setOnDismissListener(new BlankDismissListener(this));
    }

    private void requestInputMethod() {
        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public  void createView() {
    }

    /**
     * Only direction 0 is acted on: it stops the timer and closes the choice popup, which in turn
     * runs AnswerDismissListener.
     */
    @Override
    public void onTimer(int direction) {
        if (direction == 0) {
            timer.stop(0);
            choicePopup.dismiss();
        }
    }

    @Override
    public void onServiceConnected(Service service) {
        // Connects by the method name given as a string, so renaming slotQuestionAnswerDlgShow
        // requires changing this string too.
        paperView.selectionNotifier.connect( this, "slotQuestionAnswerDlgShow");
    }

    /**
     * Replaces both lists and passes them to paperView. Example: a sheet with 3 questions and 0
     * papers gives setPages(null, those 3) and leaves imagePaths empty, so a later releaseImages
     * deletes nothing.
     */
    public void applyAnswerSheet(AnswerSheet sheet) {
        questions.clear();
        questions.addAll( sheet.getQuestions());

        imagePaths.clear();
        if (sheet.getPaperCount() == 0) {
            paperView.setPages( null, questions);
            return;
        }
        imagePaths.addAll( sheet.getPapers());
        paperView.setPages( imagePaths, questions);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void findViews() {
        paperView = (QuizPaperView) rootView.findViewById(R.id.frm_answersheet_quiz_paper_view_paper);
    }

    @Override
    public void onPageChanged(int page) {
        // Loads the new page's image and then recomputes item bounds, so later getItemBounds
        // lookups for popup placement use this page.
        logger.dispatch(new Object[0]);
        paperView.loadItemImage(page);
        paperView.refreshItemBounds();
    }

    public void setInteractive(boolean active) {
        // Stores the flag read by slotQuestionAnswerDlgShow and passes it on to the choice and
        // true/false panels and the completion dialog.
        interactive = active;
        choicePanel.setClickable(active);
        fillPanel.setInteractive(active);
        answerInputDialog.setEditable(active);
        toolbarPanel.setEditable(active);
        statusPanel.disableEditing(false);
        selectionDialog.setReadOnly(false);

        if (active) {
            toolbarPanel.setEditable(false);
            selectionDialog.setReadOnly(false);
        }
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onEssayAnswered() {
        logger.dispatch(new Object[0]);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onChoicesChanged() {
        logger.dispatch(new Object[0]);
    }

    @Override
    public void onAnswerChanged() {
        logger.dispatch(new Object[0]);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onServiceConnected.
        paperView.selectionNotifier.disconnect(this);
    }

    public void releaseImages() {
        Log.d("<<QRS>>", "QuizPaperView releaseImage");
        if (imagePaths != null) {
            Iterator<String> it = imagePaths.iterator();
            while(it.hasNext()) {
                File file = new File(it.next());
                // The boolean from delete() is ignored, and the paths stay in the list after their
                // files are removed.
                file.delete();
            }
        }
    }

    public void refreshPaper() {
        paperView.invalidate();
    }

    @Override
    public void refreshAll() {
        logger.dispatch(new Object[0]);
    }


    public void slotQuestionAnswerDlgShow(int questionId) {
        // -1 stands for no selected question, so nothing opens.
        if (-1 == questionId) {
            return;
        } else {
            // Linear search: the first question with a matching number wins, and no match opens
            // nothing.
            Iterator<Question> it = questions.iterator();
            Question item = null;
            while (it.hasNext()) {
                Question obj = it.next();
                if (obj.getNumber() == questionId) {
                    item = obj;
                    break;
                }
            }
            if (item != null) {
                RectF rc = null;
                // the question's style decides which answer popup or dialog is shown
                switch (item.getStyle()) {
                // Choice question: the popup opens when editing is on, or in read-only mode only
                // if an answer is selected.
                case 0:
                    choicePanel.bindAnswerSheet( item.asFillBlank());

                    if (interactive || choicePanel.hasSelection()) {
                        rc = this.paperView.getItemBounds(item.getNumber());
                        // Float bounds are truncated to ints, so a left edge of 100.7 becomes 100.
                        Rect rect = new Rect((int) rc.left, (int) rc.top, (int) rc.right, (int) rc.bottom);

                        // An open popup is left where it is; only a closed one is placed.
                        if (!this.choicePopup.isShowing()) {
                            int[] location = new int[2];
                            this.rootView.getLocationOnScreen(location);
                            // With gravity 0, x and y are offsets from the screen's top-left: the
                            // item bounds plus rootView's screen origin, 2 px left of and 2 px
                            // below the item. Example: left 100, bottom 250, rootView at (0, 80),
                            // offset 0 gives x 98 and y 332.
                            this.choicePopup.showAtLocation(this.rootView, 0,
                                    rect.left + location[0] - 2, rect.bottom  + location[1] + 2 - this.anchorOffset);
                        }
                        // Called on each such selection, even when the popup was already open, and
                        // onTimer(0) later closes it.
                        timer.start(0, 10000, false);                        
                    }
                    break;
                // True/false question: same placement and guard as case 0, but no timer, so it
                // closes only by an outside touch or a dismiss call.
                case 1:
                    fillPanel.setQuestion(item.asTrueFalse());

                    if (interactive || fillPanel.isAnswerSelected()) {
                        rc = this.paperView.getItemBounds(item.getNumber());
                        Rect rect = new Rect((int) rc.left, (int) rc.top, (int) rc.right, (int) rc.bottom);

                        if (!this.fillPopup.isShowing()) {
                            int[] location = new int[2];
                            this.rootView.getLocationOnScreen(location);
                            this.fillPopup.showAtLocation(this.rootView, 0,
                                    rect.left + location[0] - 2, rect.bottom + location[1] + 2 - this.anchorOffset);
                        }
                    }
                    break;
                // Completion question: editable mode opens the input dialog; read-only mode shows
                // the popup only if the answer has text.
                case 2:
                    if (interactive) {
                        answerInputDialog.setQuestion( item.asCompletion());
                        answerInputDialog.show();
                    } else {
                        scorePanel.bindAnswerSheet( item.asCompletion());
                        if (scorePanel.hasText()) {
                            rc = this.paperView.getItemBounds(item.getNumber());
                            Rect rect = new Rect((int) rc.left, (int) rc.top, (int) rc.right, (int) rc.bottom);

                            if (!this.scorePopup.isShowing()) {
                                int[] location = new int[2];
                                this.rootView.getLocationOnScreen(location);
                                this.scorePopup.showAtLocation(this.rootView, 0, rect.left + location[0] - 2,
                                        rect.bottom + location[1] + 2 - this.anchorOffset);
                            }
                        }
                    }
                    break;
                // Selection question: editable mode opens the selection dialog; read-only mode
                // shows the popup only if an answer exists.
                case 3:
                    if (interactive) {
                        selectionDialog.setAnswerSet( item.asSelection());
                        selectionDialog.show();
                    } else {
                        blankPanel.setSheet(item.asSelection());
                        if (blankPanel.hasAnswer() ) {
                            rc = this.paperView.getItemBounds(item.getNumber());
                            Rect rect = new Rect((int) rc.left, (int) rc.top, (int) rc.right, (int) rc.bottom);

                            if (!this.blankPopup.isShowing()) {
                                int[] location = new int[2];
                                this.rootView.getLocationOnScreen(location);
                                this.blankPopup.showAtLocation(this.rootView, 0, rect.left + location[0] - 2,
                                        rect.bottom  + location[1] + 2 - this.anchorOffset);
                            }
                        }
                    }
                    break;
                // Handwriting dialog opens only when an answer image exists, whatever the
                // interactive flag.
                case 5:
                        imageDialog.setQuestion( item.asMatch());
                        if (imageDialog.hasAnswerImage()) {
                            imageDialog.show();
                        }
                        break;
                // Style 4 and any other value open nothing.
                default: 
                    break;
                }
            }
        }
    }

}
