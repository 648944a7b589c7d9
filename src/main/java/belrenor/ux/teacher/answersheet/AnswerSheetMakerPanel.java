/*
 * Runs the teacher's answer-sheet editor. It keeps an ordered list of question slots whose first
 * entry is a header row and shows that list through AnswerSheetAdapter. Toolbar buttons, a
 * settings popup menu and per-row callbacks add, move, delete, score or edit questions, and each
 * edit calls updateSaveState(true) to record unsaved work. buildSheetData packs the list, name and
 * time limit into an AnswerSheet that AnswerSheetStore writes, and loadSheet reads one back. New,
 * open, upload, submit and exit first offer to save; a save made through the name dialog ends in
 * slotSaveAsAnswerSheet, which runs the first deferred action set in the pending flags.
 * bindToolbar must run before any method that touches the toolbar buttons, the menu or the popup,
 * because it assigns those fields.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import belrenor.app.DensityUtil;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.FileDialog;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.NumberPicker;
import belrenor.ux.teacher.answersheet.maker.MakerUtils;
import belrenor.ux.teacher.answersheet.maker.ThumbnailDialog;
import belrenor.teacher.form.MainActivity;
import belrenor.ux.whiteboard.Point2;

/**
 * Implements the four row callback interfaces itself, so the adapter and row dialogs built below
 * get this panel as their listener and call back into it.
 */
public final class AnswerSheetMakerPanel extends BaseController
        implements PageChangeListener, OperationCallback, CompletionAnswerListener, AnswerEditListener {

    /**
     * Action codes for showSaveDialog. They only choose the dialog title, and editingNameTime
     * overrides both.
     */
    private static final int ACTION_SAVE = 1;
    private static final int ACTION_SAVE_AS = 2;

    /**
     * Host page that owns the toolbar views and the senders paperStartSender and noTestSender. It
     * is set by bindToolbar and is needed by every dispatch in this class.
     */
    AnswerSheetMakerHost pageHost;
    String sheetName;
    /**
     * Time limit in minutes, shown by setMinuteLabel. It starts at 10, newSheet resets it to 10,
     * and the picker in showSaveDialog limits it to 1..999.
     */
    int timeLimit;
    /**
     * Apart from the constructor, only updateSaveState writes this flag. When it is true, the
     * confirm methods ask before leaving the sheet.
     */
    boolean hasUnsavedChanges;
    /**
     * Path the sheet was last saved to or opened from. Null means there is none, so saveSheet asks
     * for a name and the prompts use the generic message instead of one naming the file.
     */
    String currentFileName;
    /**
     * Deferred actions to run once a save completes. runPendingAction reads and clears them.
     * saveSheet and saveSheetAs clear all of them before showing the name dialog, so a plain save
     * is followed by nothing.
     */
    boolean pendingNew;
    boolean pendingOpen;
    boolean pendingUpload;
    boolean pendingSubmit;
    boolean pendingTeacherSubmit;
    boolean pendingExit;
    /**
     * When true, showSaveDialog uses the name-and-time title whatever action code it receives.
     */
    boolean editingNameTime;
    /**
     * Slot 0 holds the header item from addDefaultItem and slots 1..n hold the questions. After
     * addQuestions and onDelete, each question's number equals its index minus 1.
     */
    List<QuestionSlot> questionItems;
    boolean openPending;
    int reservedCount;
    int reservedIndex;
    boolean popupSized;
    private FillBlankScoreDialog answerDialog;
    private QuickMakeScoreDialog quickScoreDialog;
    private NetworkService networkService;
    /**
     * Settings menu shown inside settingsPopup. updateSaveState checks or unchecks its AS_NEW and
     * AS_SAVE_AS items.
     */
    private AnswerSheetMenuPanel menu;
    PopupWindow settingsPopup;
    String choiceTypeName;
    String trueFalseTypeName;
    String completionTypeName;
    String essayTypeName;
    String questionTypeHandwriting;
    String questionInfoFormat;
    String answerPrompt;
    private Drawable rightSymbol;
    private Drawable errorSymbol;
    private Toast toast;
    private String questionCountErrorMsg;
    private String saveFailedMsg;
    ListView answerList;
    AnswerItemOperationDialog selectionMenu;
    EditCompletionAnswerDialog questionTypeSelector;
    EditEssayAnswerDialog questionEditMenu;
    LinearLayout toolbarLayout;
    /**
     * Popup size in pixels. bindToolbar or setupPopup computes it, and showPopup uses it to place
     * the popup above the toolbar.
     */
    int popupWidth;
    int popupHeight;
    private NoTextImageBtn addChoiceButton;
    private NoTextImageBtn addTrueFalseButton;
    private NoTextImageBtn addCompletionButton;
    private NoTextImageBtn addEssayButton;
    private NoTextImageBtn addHandwritingButton;
    private NoTextImageBtn saveButton;
    NoTextImageBtn moreButton;
    private String defaultSheetName;
    FileDialog fileDialog;
    ThumbnailDialog makerDialog;
    /** Edits the teacher's handwriting answers. */
    HostPanel matchPanel;
    public EventDispatcher stringType;

    /**
     * Starts with an empty slot list and default pending flags. newSheet and loadSheet later add
     * the header slot through addDefaultItem.
     */
    public AnswerSheetMakerPanel(Activity context, ViewGroup rootView) {
        super(context, rootView);
        this.questionItems = new ArrayList<>();
        this.timeLimit = 10;
        this.hasUnsavedChanges = false;
        this.currentFileName = null;
        this.pendingNew = false;
        this.pendingOpen = false;
        this.pendingUpload = false;
        this.pendingSubmit = false;
        this.pendingTeacherSubmit = false;
        this.pendingExit = false;
        this.stringType = new EventDispatcher(String.class);
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(this, this.answerList);
        this.answerList.setAdapter(adapter);
        this.quickScoreDialog = new QuickMakeScoreDialog(this.context);
        this.answerDialog = new FillBlankScoreDialog(this.context);
        this.matchPanel = new HostPanel(this.activity, this);
    }

    @Override
    public final void onServiceConnected(Service service) {
        // Casts the bound service to NetworkService, keeps it for submitSheet and passes the same
        // service on to matchPanel.
        this.networkService = (NetworkService) service;
        this.matchPanel.onServiceConnected(service);
    }

    @Override
    public final void unbindService() {
        this.networkService = null;
    }

    @Override
    public final void initData() {
        // Reads every label, prompt and message from resources once, up front.
        this.choiceTypeName = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_question_type_choice);
        this.trueFalseTypeName = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_question_type_true_false);
        this.completionTypeName = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_question_type_completion);
        this.essayTypeName = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_question_type_essay);
        this.questionTypeHandwriting = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_question_type_handwritting);
        this.questionInfoFormat = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_question_info_format);
        this.answerPrompt = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_set_answer_prompt);
        this.rightSymbol = this.context.getResources().getDrawable(belrenor.classroom.teacher.R.drawable.rightsymbol);
        this.errorSymbol = this.context.getResources().getDrawable(belrenor.classroom.teacher.R.drawable.errosymbol);
        // A Drawable draws inside its bounds, so each symbol gets bounds matching its minimum size
        // before it is used.
        this.rightSymbol.setBounds(0, 0, this.rightSymbol.getMinimumWidth(), this.rightSymbol.getMinimumHeight());
        this.errorSymbol.setBounds(0, 0, this.errorSymbol.getMinimumWidth(), this.errorSymbol.getMinimumHeight());
        this.questionCountErrorMsg = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_question_count_error);
        this.saveFailedMsg = this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_failed);
        // sheetName starts equal to this default title. showSaveDialog compares against it to
        // leave the name box empty until a real name is chosen.
        this.defaultSheetName = this.context.getString(belrenor.classroom.teacher.R.string.answersheet_custom_maker_title_text);
        this.sheetName = this.defaultSheetName;
    }

    @Override
    public final void findViews() {
        this.answerList = (ListView) this.rootView.findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_list_answer_sheet);
        // The row dialogs get this panel as their listener, and the file dialog is rooted at the
        // sheet folder AnswerSheetUtils.sheetDir.
        this.selectionMenu = new AnswerItemOperationDialog(this.context, this);
        this.questionTypeSelector = new EditCompletionAnswerDialog(this.context, this);
        this.questionEditMenu = new EditEssayAnswerDialog(this.context, this);
        this.fileDialog = FileDialog.openFile(this.context, AnswerSheetUtils.sheetDir);
        this.makerDialog = new ThumbnailDialog(this.context);
    }

    @Override
    public final void bindListeners() {
        // Row clicks and long clicks go to listener objects that hold this panel. The thumbnail
        // dialog's selection listener is SheetLoadCallback.
        this.answerList.setOnItemLongClickListener(new SheetItemLongClickListener(this));
        this.answerList.setOnItemClickListener(new SheetItemClickListener(this));
        this.makerDialog.setZoom(300);
        this.makerDialog.setListener(new SheetLoadCallback(this));
    }

    /**
     * Must run before updateSaveState, updateAddButtons, showPopup or any menu action, since it
     * assigns the buttons, menu, toolbar layout and popup that those use.
     */
    public final void bindToolbar(AnswerSheetMakerHost pageHost) {
        this.pageHost = pageHost;
        this.addChoiceButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_add_choice);
        this.addTrueFalseButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_add_true_false);
        this.addCompletionButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_add_completion);
        this.addEssayButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_add_essay);
        this.addHandwritingButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_add_handwritting);
        this.saveButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_save);
        this.moreButton = (NoTextImageBtn) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_custom_maker_view_btn_more);
        this.menu = new AnswerSheetMenuPanel(this.activity);
        // The handler is bound by its method name as a string, so renaming slotASMenuItemClicked
        // means changing this string too.
        this.menu.menuItemSignal.connect(this, "slotASMenuItemClicked");
        this.toolbarLayout = (LinearLayout) this.pageHost.getRootView().findViewById(belrenor.classroom.teacher.R.id.frm_answersheet_maker_layout_custom_maker_toolbar);
        CloudFragmentHelper.hideSoftInput(this.activity, this.activity.getWindow());
        // Converts a 65 dp row height and 25 dp of padding to pixels with the screen density. The
        // popup height is menu.getSelectedItemIndex() rows plus the padding.
        int n2 = (int) (65.0f * DensityUtil.ScreenMetrics.density);
        int n3 = (int) (25.0f * DensityUtil.ScreenMetrics.density);
        this.popupHeight = this.menu.getSelectedItemIndex() * n2 + n3;
        this.popupWidth = (int) (200.0f * DensityUtil.ScreenMetrics.density);
        Point2 sizeWithoutStatusBar = MakerUtils.getSizeWithoutStatusBar(this.activity);
        int n4 = (int) this.context.getResources().getDimension(belrenor.classroom.teacher.R.dimen.standardSubBarHeight);
        // Room for the popup: screen height without the status bar, minus the sub-bar height,
        // minus 1 pixel.
        final int n5 = sizeWithoutStatusBar.y - n4 - 1;
        if (this.popupHeight > n5) {
            // If the popup is too tall, it shrinks to one row fewer than fit, plus half a row and
            // the padding. With density 1, 6 rows and 300 px of room, 415 px becomes 300/65 - 1 =
            // 3 rows, so 3*65 + 32 + 25 = 252 px.
            final int n6 = n5 / n2 - 1;
            this.popupHeight = n6 * n2 + n2 / 2 + n3;
        }
        // The final true makes the popup focusable. With a background and outside touches enabled,
        // a tap outside closes it, and UncheckOnDismissListener then runs.
        this.settingsPopup = new PopupWindow(this.menu.getView(), this.popupWidth, this.popupHeight, true);
        this.settingsPopup.setBackgroundDrawable(this.resources.getDrawable(belrenor.classroom.teacher.R.drawable.as_setting_backgnd));
        this.settingsPopup.setTouchable(true);
        this.settingsPopup.setOutsideTouchable(true);
        this.settingsPopup.setOnDismissListener(new UncheckOnDismissListener(this));
        this.addChoiceButton.setOnClickListener(new AnswerViewClickListener(this));
        this.addTrueFalseButton.setOnClickListener(new ModeOneClickListener(this));
        this.addCompletionButton.setOnClickListener(new ModeTwoClickListener(this));
        this.addEssayButton.setOnClickListener(new ModeThreeClickListener(this));
        this.addHandwritingButton.setOnClickListener(new ModeFiveClickListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.moreButton.setOnClickListener(new CheckAndRefreshClickListener(this));
    }

    public final void refreshList() {
        // Only asks the list to lay out again. Changes to the data still need notifyDataSetChanged
        // or notifyLineDataChanged on the adapter.
        this.answerList.requestLayout();
    }

    final void setMinuteLabel(TextView minuteLabel) {
        // Fills the minute format string with the current time limit and sets it on a label the
        // caller owns.
        minuteLabel.setText(this.context.getResources().getString(belrenor.classroom.teacher.R.string.frm_quick_answersheet_minute, Integer.valueOf(this.timeLimit)));
    }

    final void updateSaveState(boolean unsaved) {
        // The Save button is enabled only while there are unsaved changes. New and Save As stay
        // checked whenever there is unsaved work or at least one question.
        this.hasUnsavedChanges = unsaved;
        this.saveButton.setEnabled(this.hasUnsavedChanges);
        this.menu.setItemChecked(AnswerSheetAction.AS_NEW, this.hasUnsavedChanges || this.getQuestionCount() > 0);
        this.menu.setItemChecked(AnswerSheetAction.AS_SAVE_AS, this.hasUnsavedChanges || this.getQuestionCount() > 0);
    }

    final void addQuestions(int type) {
        // The loop count comes from getRemainingSlots. At the limit it is not positive, so nothing
        // is added, but the list is still refreshed and scrolled to the end.
        int count = this.getRemainingSlots();
        for (int i = 0; i < count; i++) {
            // The new question's number is size - 1, its index minus 1 once added. With the header
            // and three questions (size 4), it gets number 3 and lands at index 4.
            QuestionSlot item = new QuestionSlot(QuestionFactory.createQuestion(this.questionItems.size() - 2 + 1, type));
            // Each new question starts worth one point, and each one marks the sheet unsaved.
            item.getQuestion().setScore(1.0F);
            this.questionItems.add(item);
            this.updateSaveState(true);
        }
        this.updateAddButtons();
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyDataSetChanged();
        // Scrolls so the newly added last row is visible.
        this.answerList.setSelection(this.answerList.getCount() - 1);
    }

    private String getSheetName() {
        return this.sheetName;
    }

    private int getQuestionCount() {
        // The first list entry is the sheet header, not a question.
        return this.questionItems.size() - 1;
    }

    final int getRemainingSlots() {
        // A sheet holds up to 100 questions; at most one is added at a time.
        int remaining = 100 - (this.questionItems.size() - 1);
        // With 100 questions the list size is 101, so remaining is 0 and 0 is returned;
        // updateAddButtons reads that as full and disables every add button.
        return remaining > 0 ? 1 : remaining;
    }

    final void addDefaultItem() {
        // Header slot built from fixed arguments. It never reaches a saved file, because
        // buildSheetData starts at index 1 and getQuestionCount leaves it out.
        QuestionSlot item = new QuestionSlot(QuestionFactory.createQuestion(9999, 0));
        this.questionItems.add(item);
    }

    private void setupPopup() {
        // Builds a fresh settingsPopup with the same sizing rule as bindToolbar, replacing the
        // popup object held before.
        CloudFragmentHelper.hideSoftInput(this.activity, this.activity.getWindow());
        int n = (int) (65.0f * DensityUtil.ScreenMetrics.density);
        int n2 = (int) (25.0f * DensityUtil.ScreenMetrics.density);
        this.popupHeight = this.menu.getSelectedItemIndex() * n + n2;
        this.popupWidth = (int) (200.0f * DensityUtil.ScreenMetrics.density);
        final Point2 sizeWithoutStatusBar = MakerUtils.getSizeWithoutStatusBar(this.activity);
        int n3 = (int) this.context.getResources().getDimension(belrenor.classroom.teacher.R.dimen.standardSubBarHeight);
        final int n4 = sizeWithoutStatusBar.y - n3 - 1;
        if (this.popupHeight > n4) {
            final int n5 = n4 / n - 1;
            this.popupHeight = n5 * n + n / 2 + n2;
        }
        this.settingsPopup = new PopupWindow(this.menu.getView(), this.popupWidth, this.popupHeight, true);
        this.settingsPopup.setBackgroundDrawable(this.resources.getDrawable(belrenor.classroom.teacher.R.drawable.as_setting_backgnd));
        this.settingsPopup.setTouchable(true);
        this.settingsPopup.setOutsideTouchable(true);
        this.settingsPopup.setOnDismissListener(new UncheckOnDismissListener(this));
    }

    final void showPopup() {
        Rect globalVisibleRect = new Rect();
        this.toolbarLayout.getGlobalVisibleRect(globalVisibleRect);
        // Places the popup by window coordinates: its right edge sits 6 px left of the toolbar's
        // right edge and its bottom at the toolbar's top, so it opens upward over the list.
        this.settingsPopup.showAtLocation(this.rootView, 0, globalVisibleRect.right - this.popupWidth - 6, globalVisibleRect.top - this.popupHeight);
    }

    final void confirmSaveThenOpen() {
        CloudFragmentHelper.hideSoftInput(this.activity, this.activity.getWindow());
        // Nothing is sent unless the sheet has 1 to 100 questions; otherwise a toast shows the
        // count error and the method returns.
        if (this.getQuestionCount() == 0 || this.getQuestionCount() > 100) {
            this.showQuestionCountError();
            return;
        }
        if (this.hasUnsavedChanges) {
            // An unnamed sheet gets the generic save prompt and a named one a prompt showing
            // currentFileName. The Yes and No listeners decide what follows.
            if (this.currentFileName == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
                dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveThenUploadDialogListener(this));
                dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ProcessSheetDialogListener(this));
                dialogBuilder.create().show();
            } else {
                final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveAndProcessSheetDialogListener(this));
                dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ProcessCurrentSheetDialogListener(this));
                dialogBuilder.create().show();
            }
            return;
        }
        // With nothing unsaved, the sheet built from the current list is sent through
        // paperStartSender at once.
        this.pageHost.paperStartSender.dispatch(this.buildSheetData());
    }

    private void showQuestionCountError() {
        // Both toast methods share one Toast made on first use, so a new message replaces the text
        // of the shown toast instead of queuing another.
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(this.questionCountErrorMsg);
        this.toast.show();
    }

    final void showSaveFailed() {
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(saveFailedMsg);
        this.toast.show();
    }

    private void confirmBeforeNew() {
        // Asks only when there are unsaved changes and at least one question. A sheet with no
        // questions is replaced without a prompt.
        if (this.hasUnsavedChanges && this.getQuestionCount() > 0) {
            if (this.currentFileName == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
                dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveThenNewDialogListener(this));
                dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ResetDialogOkListener(this));
                dialogBuilder.create().show();
            } else {
                final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new ConfirmDialogOkListener(this));
                dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new DismissDialogOkListener(this));
                dialogBuilder.create().show();
            }
        } else {
            this.newSheet();
        }
    }

    private void confirmBeforeOpen() {
        // Unlike confirmBeforeNew, any unsaved change prompts, even when the sheet has no
        // questions.
        if (this.hasUnsavedChanges) {
            if (this.currentFileName == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
                dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new ResetFlagsOkListener(this));
                dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ShowWarningOkListener(this));
                dialogBuilder.create().show();
            } else {
                final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new ConfirmShowOkListener(this));
                dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ShowDialogOkListener(this));
                dialogBuilder.create().show();
            }
        } else {
            // With nothing to save, goes straight to the thumbnail picker, loaded from the sheet
            // folder just before it is shown.
            this.makerDialog.loadThumbnails(AnswerSheetUtils.sheetDir);
            this.makerDialog.show();
        }
    }

    /**
     * Needs a bound network service; networkService is null after unbindService.
     */
    final void submitSheet() {
        // Dispatches noTestSender first, then stops the current function through the service's JNI
        // binder.
        this.pageHost.noTestSender.dispatch();
        this.networkService.mTeacherJNIBinder.stopCurrentFunction();
    }

    final void saveSheet() {
        // Needs at least one question; with none, the count error is shown and nothing is written.
        if (this.getQuestionCount() > 0) {
            if (this.currentFileName == null) {
                // A first save clears every pending flag, so the runPendingAction that follows the
                // name dialog does nothing.
                this.pendingNew = false;
                this.pendingOpen = false;
                this.pendingUpload = false;
                this.pendingSubmit = false;
                this.pendingTeacherSubmit = false;
                this.pendingExit = false;
                this.showSaveDialog(ACTION_SAVE);
            } else if (AnswerSheetStore.saveSheet(this.buildSheetData(), this.currentFileName)) {
                this.updateSaveState(false);
            } else {
                this.showSaveFailed();
            }
        } else {
            this.showQuestionCountError();
        }
    }

    private void saveSheetAs() {
        if (this.getQuestionCount() > 0) {
            this.pendingNew = false;
            this.pendingOpen = false;
            this.pendingUpload = false;
            this.pendingSubmit = false;
            this.pendingTeacherSubmit = false;
            this.pendingExit = false;
            // Without a file name, Save As falls back to a first save and shows the dialog titled
            // Save.
            if (this.currentFileName == null) {
                this.saveSheet();
            } else {
                this.showSaveDialog(ACTION_SAVE_AS);
            }
        } else {
            this.showQuestionCountError();
        }
    }

    @Override
    public final void onMoveUp(int position) {
        // Swaps the Question objects of the two slots, then swaps their numbers back so each
        // number stays with its position. Moving the question at index 3 (number 2) up leaves it
        // at index 2 with number 1.
        final Question question = this.questionItems.get(position).getQuestion();
        this.questionItems.get(position).setQuestion(this.questionItems.get(position - 1).getQuestion());
        this.questionItems.get(position - 1).setQuestion(question);
        final int number = this.questionItems.get(position).getQuestion().getNumber();
        this.questionItems.get(position).getQuestion().setNumber(this.questionItems.get(position - 1).getQuestion().getNumber());
        this.questionItems.get(position - 1).getQuestion().setNumber(number);
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position);
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position - 1);
        this.answerList.setSelection(position - 1);
        this.updateSaveState(true);
    }

    @Override
    public final void onMoveDown(int position) {
        // Same swap as onMoveUp toward the next row. position + 1 must be a valid index.
        final Question question = this.questionItems.get(position).getQuestion();
        this.questionItems.get(position).setQuestion(this.questionItems.get(position + 1).getQuestion());
        this.questionItems.get(position + 1).setQuestion(question);
        final int number = this.questionItems.get(position).getQuestion().getNumber();
        this.questionItems.get(position).getQuestion().setNumber(this.questionItems.get(position + 1).getQuestion().getNumber());
        this.questionItems.get(position + 1).getQuestion().setNumber(number);
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position);
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position + 1);
        this.answerList.setSelection(position + 1);
        this.updateSaveState(true);
    }

    @Override
    public final void onDelete(int position) {
        this.questionItems.remove(position);
        // Every slot after the removed one is renumbered to its index - 1 (row 0 is the header).
        for (int i = position; i < this.questionItems.size(); ++i) {
            this.questionItems.get(i).getQuestion().setNumber(i - 1);
        }
        // Removing a question frees a slot, so the add buttons are checked again before the list
        // is redrawn.
        this.updateAddButtons();
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyDataSetChanged();
        this.updateSaveState(true);
    }

    @Override
    public final void onSetQuestionScore(int position) {
        // Opens the question score dialog on the Question held by that row.
        this.quickScoreDialog.setQuestion(this.questionItems.get(position).getQuestion());
        this.quickScoreDialog.show();
    }

    @Override
    public final void onSetBlankScore(int position) {
        // Opens the fill-blank score dialog on the Question held by that row.
        this.answerDialog.bindScore(this.questionItems.get(position).getQuestion());
        this.answerDialog.show();
    }

    @Override
    public final void onBlankUpdated(int position) {
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position);
        this.updateSaveState(true);
    }

    @Override
    public final void onAnswerEdited(int position) {
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position);
        this.updateSaveState(true);
    }

    @Override
    public final void onPageChanged(int position) {
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyLineDataChanged(position);
        this.updateSaveState(true);
    }

    @Override
    public final void onVisibilityChanged(boolean n) {
    }

    @Override
    public final void createView() {
    }

    public final void showSaveDialog(int action) {
        // Inflates a new name-and-time view on each call; nothing from an earlier dialog is
        // reused.
        final View inflate = LayoutInflater.from(this.context).inflate(belrenor.classroom.teacher.R.layout.answersheet_maker_propertyset_view, (ViewGroup) null);
        final EditText nameEditText = (EditText) inflate.findViewById(belrenor.classroom.teacher.R.id.asProperty_editText_name);
        // Sheet names are capped at 64 characters.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        // The box stays empty while the sheet still has the default title, which also leaves Save
        // disabled below until a name is typed.
        if (!this.sheetName.equals(this.defaultSheetName)) {
            nameEditText.setText(this.sheetName);
        }
        nameEditText.setSelectAllOnFocus(true);
        final NumberPicker numberPicker = (NumberPicker) inflate.findViewById(belrenor.classroom.teacher.R.id.asProperty_time_picker);
        // The time picker allows 1 to 999 minutes and starts at the current limit.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(999);
        numberPicker.setValue(this.timeLimit);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
        if (this.editingNameTime) {
            dialogBuilder.setTitle(this.context.getString(belrenor.classroom.teacher.R.string.frm_answersheet_edit_nametime_dlg_title));
        } else if (action == ACTION_SAVE) {
            dialogBuilder.setTitle(this.context.getString(belrenor.classroom.teacher.R.string.btn_save));
        } else if (action == ACTION_SAVE_AS) {
            dialogBuilder.setTitle(this.context.getString(belrenor.classroom.teacher.R.string.btn_save_as));
        }
        dialogBuilder.setView(inflate);
        // The Save listener holds the name box and picker so it can read their values when
        // pressed. Cancel only closes the dialog, and ResetBusyOnDismissListener runs on any
        // dismissal.
        dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_save, new NewSheetDialogListener(this, nameEditText, numberPicker));
        dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_cancel, null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnDismissListener(new ResetBusyOnDismissListener(this));
        dialog.getWindow().setSoftInputMode(16);
        dialog.show();
        // AlertDialog creates its buttons during show, so the positive button (-1) is fetched only
        // after show.
        final Button positiveButton = dialog.getButton(-1);
        if (nameEditText.getText().length() <= 0) {
            positiveButton.setEnabled(false);
        }
        // From here on the watcher keeps Save enabled only while the box holds text.
        nameEditText.addTextChangedListener(new ButtonEnableTextWatcher(this, positiveButton));
    }

    public final void slotSetName(String name) {
        // A full refresh lets the header row show the new name, and the rename counts as an
        // unsaved edit.
        this.sheetName = name;
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyDataSetChanged();
        this.updateSaveState(true);
    }

    public final void slotSetTime(Integer minutes) {
        // Unboxes the Integer, so a null argument would throw here. The header row is then redrawn
        // and the sheet marked unsaved.
        this.timeLimit = minutes;
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyDataSetChanged();
        this.updateSaveState(true);
    }

    public final void newSheet() {
        // Drops the file link first, so the next save asks for a name. It then rebuilds the list
        // with only the header slot and the default title and time; the closing
        // updateSaveState(false) marks the fresh sheet clean.
        this.currentFileName = null;
        this.questionItems.clear();
        this.addDefaultItem();
        this.sheetName = this.defaultSheetName;
        this.timeLimit = 10;
        ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyDataSetChanged();
        this.updateAddButtons();
        this.updateSaveState(false);
    }

    /**
     * Saves under the given file name, then runs the pending action (runPendingAction).
     */
    public final void slotSaveAsAnswerSheet(String fileName, Integer timeLimit) {
        final AnswerSheet answerSheet = this.buildSheetData();
        // The sheet name becomes the chosen file's base name, replacing whatever name was held
        // before.
        sheetName = FileUtils.getBaseName(fileName);
        answerSheet.setSheetName(sheetName);
        if (AnswerSheetStore.saveSheet(answerSheet, fileName)) {
            // The file name and clean state are set before runPendingAction, so a deferred new,
            // upload or exit starts from the saved sheet.
            this.currentFileName = fileName;
            this.updateSaveState(false);
            this.runPendingAction(answerSheet);
            Rect globalVisibleRect = new Rect();
            ((LinearLayout) this.answerList.getItemAtPosition(0)).getGlobalVisibleRect(globalVisibleRect);
            this.answerList.invalidate(globalVisibleRect);
        } else {
            this.showSaveFailed();
        }
    }

    /**
     * Runs the action that waited for the save. Only the first pending flag that is set is acted
     * on, in the order new, open, upload, submit, teacher submit, exit, and it is cleared first.
     */
    final void runPendingAction(AnswerSheet answerSheet) {
        if (pendingNew) {
            pendingNew = false;
            this.newSheet();
        } else if (pendingOpen) {
            pendingOpen = false;
            this.makerDialog.loadThumbnails(AnswerSheetUtils.sheetDir);
            this.makerDialog.show();
        } else if (this.pendingUpload) {
            this.pendingUpload = false;
            // Uploads the sheet that was just saved, passed in by the caller, rather than one
            // rebuilt from the list.
            this.pageHost.paperStartSender.dispatch(answerSheet);
        } else if (this.pendingSubmit) {
            this.pendingSubmit = false;
            this.pageHost.noTestSender.dispatch();
        } else if (this.pendingTeacherSubmit) {
            this.pendingTeacherSubmit = false;
            this.submitSheet();
        } else if (this.pendingExit) {
            // Clears the flag, then restarts through MainActivity, which the context must be.
            this.pendingExit = false;
            ((MainActivity) this.context).exitAndRestart();
        }
    }

    public final void loadSheet(String filePath) {
        final AnswerSheet answerSheet = new AnswerSheet();
        // Loads only when the file opens and the sheet read from it has no papers. Otherwise the
        // current list, name, time and file link stay as they were.
        if (AnswerSheetStore.openSheet(answerSheet, filePath) && answerSheet.getPapers().isEmpty()) {
            this.currentFileName = filePath;
            this.questionItems.clear();
            // Rebuilds the list as the header slot followed by the file's questions in stored
            // order. Their numbers are kept as read, not recomputed.
            this.addDefaultItem();
            this.sheetName = answerSheet.getSheetName();
            this.timeLimit = answerSheet.getDuration();
            for (int i = 0; i < answerSheet.getQuestions().size(); ++i) {
                QuestionSlot item = new QuestionSlot(answerSheet.getQuestions().get(i));
                this.questionItems.add(item);
            }
            ((AnswerSheetAdapter) this.answerList.getAdapter()).notifyDataSetChanged();
            // Returns the view to the top, then marks the loaded sheet clean.
            this.answerList.scrollTo(0, 0);
            this.updateAddButtons();
            this.updateSaveState(false);
        }
    }

    public final AnswerSheet buildSheetData() {
        // Packs the name, the time limit and every slot after the header into a new AnswerSheet.
        // An empty question list is allowed here; the count checks are in the callers.
        final AnswerSheet answerSheet = new AnswerSheet();
        answerSheet.setSheetName(this.sheetName);
        answerSheet.setDuration(this.timeLimit);
        List<Question> questions = new ArrayList<Question>();
        for (int i = 1; i < this.questionItems.size(); ++i) {
            questions.add(this.questionItems.get(i).getQuestion());
        }
        answerSheet.setQuestions(questions);
        return answerSheet;
    }

    public final void updateAddButtons() {
        // All five add buttons share one state: enabled while getRemainingSlots returns a positive
        // value, disabled otherwise.
        if (this.getRemainingSlots() > 0) {
            this.addChoiceButton.setEnabled(true);
            this.addTrueFalseButton.setEnabled(true);
            this.addCompletionButton.setEnabled(true);
            this.addEssayButton.setEnabled(true);
            this.addHandwritingButton.setEnabled(true);
        } else {
            this.addChoiceButton.setEnabled(false);
            this.addTrueFalseButton.setEnabled(false);
            this.addCompletionButton.setEnabled(false);
            this.addEssayButton.setEnabled(false);
            this.addHandwritingButton.setEnabled(false);
        }
    }

    public final void confirmThenSubmit() {
        // Submits at once when nothing is unsaved or the question count is outside 1..100. Only a
        // sheet that has changes and can be saved gets a prompt first.
        if (!this.hasUnsavedChanges || this.getQuestionCount() <= 0 || this.getQuestionCount() > 100) {
            this.submitSheet();
            return;
        }
        if (this.currentFileName == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
            dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
            dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
            dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
            dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveThenTeacherSubmitDialogListener(this));
            dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new DismissDialogListener(this));
            dialogBuilder.create().show();
        } else {
            final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
            dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
            dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveOrRetryDialogListener(this));
            dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ClosePanelDialogListener(this));
            dialogBuilder.create().show();
        }
    }

    public final void confirmThenExit() {
        // Exits and restarts without asking under the same conditions confirmThenSubmit uses.
        if (!this.hasUnsavedChanges || this.getQuestionCount() <= 0 || this.getQuestionCount() > 100) {
            ((MainActivity) this.context).exitAndRestart();
            return;
        }
        if (this.currentFileName == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
            dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
            dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
            dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
            dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveThenExitDialogListener(this));
            dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new MainActivityReloadDialogListener(this));
            // Not cancelable, so the back key cannot close the prompt; Yes or No must be chosen.
            dialogBuilder.setCancelable(false);
            dialogBuilder.create().show();
        } else {
            final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
            dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
            dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveAndReloadDialogListener(this));
            dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new MainActivityCloseDialogListener(this));
            dialogBuilder.setCancelable(false);
            dialogBuilder.create().show();
        }
    }

    public final void confirmThenPreview() {
        // Dispatches noTestSender directly under the same conditions; otherwise the save prompt's
        // listeners take over.
        if (!this.hasUnsavedChanges || this.getQuestionCount() <= 0 || this.getQuestionCount() > 100) {
            this.pageHost.noTestSender.dispatch();
            return;
        }
        if (this.currentFileName == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
            dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
            dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
            dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
            dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveThenSubmitDialogListener(this));
            dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new HandlerRunDialogListener(this));
            dialogBuilder.create().show();
        } else {
            final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
            dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
            dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveAndHandlerRunDialogListener(this));
            dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new HandlerRunOnlyDialogListener(this));
            dialogBuilder.create().show();
        }
    }

    public final void slotASMenuItemClicked(AnswerSheetAction action) {
        // Each handled menu action dismisses settingsPopup after starting its work. Actions not
        // listed fall to default and are ignored.
        switch (action) {
            case AS_NEW: {
                // Same rule as confirmBeforeNew: prompt only with unsaved changes and at least one
                // question.
                if (this.hasUnsavedChanges && this.getQuestionCount() > 0) {
                    if (this.currentFileName == null) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                        dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                        dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                        dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
                        dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new SaveThenNewDialogListener(this));
                        dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ResetDialogOkListener(this));
                        dialogBuilder.create().show();
                    } else {
                        final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                        dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                        dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                        dialogBuilder.setMessage(message);
                        dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new ConfirmDialogOkListener(this));
                        dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new DismissDialogOkListener(this));
                        dialogBuilder.create().show();
                    }
                } else {
                    this.newSheet();
                }
                this.settingsPopup.dismiss();
                break;
            }
            case AS_OPEN: {
                // Same rule as confirmBeforeOpen: any unsaved change prompts before the picker
                // opens.
                if (this.hasUnsavedChanges) {
                    if (this.currentFileName == null) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                        dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                        dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                        dialogBuilder.setMessage(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change);
                        dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new ResetFlagsOkListener(this));
                        dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ShowWarningOkListener(this));
                        dialogBuilder.create().show();
                    } else {
                        final String message = this.resources.getString(belrenor.classroom.teacher.R.string.frm_answersheet_maker_save_change_to, this.currentFileName);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context, 3);
                        dialogBuilder.setTitle(belrenor.classroom.teacher.R.string.app_name);
                        dialogBuilder.setIcon(belrenor.classroom.teacher.R.drawable.icon_small);
                        dialogBuilder.setMessage(message);
                        dialogBuilder.setPositiveButton(belrenor.classroom.teacher.R.string.btn_yes, new ConfirmShowOkListener(this));
                        dialogBuilder.setNegativeButton(belrenor.classroom.teacher.R.string.btn_no, new ShowDialogOkListener(this));
                        dialogBuilder.create().show();
                    }
                } else {
                    this.makerDialog.loadThumbnails(AnswerSheetUtils.sheetDir);
                    this.makerDialog.show();
                }
                this.settingsPopup.dismiss();
                break;
            }
            case AS_SAVE_AS: {
                // saveSheetAs shows the count error for a sheet with no questions. The popup
                // closes either way.
                this.saveSheetAs();
                this.settingsPopup.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
