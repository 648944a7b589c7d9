package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.DlgNativePictureBrowse;
import belrenor.ui.FileDialog;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.AnswerSheet;
import belrenor.ux.teacher.answersheet.AnswerSheetStore;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.teacher.answersheet.Question;

/**
 * The paper answer-sheet maker: page images in quizPaperView with question marks on them, the
 * answer and score editors, undo and redo, the menu (new, open, save as, undo, redo, setting), save
 * and submit. Pages come from the camera, a gallery picture or a screenshot, and a page can be
 * cropped. submitEvent carries the sheet to start a quiz with; noArgSignal reports that the maker
 * was left.
 */
public final class AnswerSheetMaker extends BaseController implements PaperEventListener {
    public final EventDispatcher submitEvent = new EventDispatcher(AnswerSheet.class);
    /**
     * Dispatched with no arguments, after the view is already back on the main frame.
     */
    public final EventDispatcher noArgSignal = new EventDispatcher(new Class[0]);

    public QuizPaperView quizPaperView;
    public PaperEditHistory undoManager;
    public AnswerSheetMakerMenu editorMenu;
    public FileDialog fileDialog;
    public ThumbnailDialog openPanel;
    public AnswerChoicePanel choiceEditor;
    public TrueFalseAnswerPanel trueFalseEditor;
    public FillBlankEditor fillBlankEditor;
    public EssayEditor essayEditor;
    public AnswerSheetCanvasPanel handwritingEditor;
    public CameraPreviewView cameraView;
    public PageClipPanel clipPanel;
    public ScreenshotPanel screenshotPanel;

    public StyleButton saveButton;
    public StyleButton moreButton;
    public StyleButton submitButton;
    public StyleButton closeButton;
    public StyleButton openButton;
    public StyleButton[] questionButtons;
    public ViewGroup layoutTop;
    public PopupWindow pageMenuPopup;
    public PopupWindow morePopup;
    public ProgressDialog progressDialog;
    public DlgNativePictureBrowse pictureBrowser;
    private View mainFrame;
    private View cameraFrame;
    private View canvasFrame;
    private View clipFrame;
    private View screenshotFrame;
    private NetworkService networkService;

    public AnswerSheet currentSheet = new AnswerSheet();
    public String sheetFilePath;
    public String sheetName = "";
    /**
     * Starts at 10 and returns to 10 on every reset.
     */
    public int sheetDuration = 10;
    /**
     * Picture, photo and screenshot finish each replace this list with a new one before loading.
     */
    public List<String> selectedPaths = new ArrayList<>();
    /** The screenshots taken since the last finish, in order. */
    private final List<String> screenshotPaths = new ArrayList<>();
    public PageItem selectedPage;
    public int selectedPageIndex;
    /**
     * Holds the item id of the handwriting question whose canvas is open.
     */
    public int editingPageIndex;
    /**
     * The answer and score as they were when the editor opened. The OK listeners receive them.
     */
    public AnswerItem savedAnswerData;
    public float savedScore;
    private DialogInterface shownDialog;
    private boolean dialogShowing;

    /**
     * Set before the save-as dialog. runPendingAction runs the first one set, in field order, then
     * clears them all.
     */
    public boolean pendingNew;
    public boolean pendingOpen;
    public boolean pendingSubmit;
    public boolean pendingSettings;
    public boolean pendingReturn;
    public boolean pendingLeave;

    public AnswerSheetMaker(Activity activity) {
        super(activity);
        AnswerSheetUtils.initPaths(activity);
        this.undoManager = new PaperEditHistory(this.quizPaperView);
        this.editorMenu = new AnswerSheetMakerMenu(activity);
        this.editorMenu.menuItemClickedEvent.connect(this, "slotMenuItemClicked");
        this.choiceEditor = new AnswerChoicePanel(activity);
        this.trueFalseEditor = new TrueFalseAnswerPanel(activity);
        this.fillBlankEditor = new FillBlankEditor(activity);
        this.essayEditor = new EssayEditor(activity);
        this.handwritingEditor = new AnswerSheetCanvasPanel(activity, (ViewGroup) this.canvasFrame, (ViewGroup) this.canvasFrame);
        this.handwritingEditor.saveSignal.connect(this, "slotHandwritingDone");
        this.handwritingEditor.cancelSignal.connect(this, "slotShowMainFrame");
        this.cameraView = new CameraPreviewView(activity, (ViewGroup) this.cameraFrame);
        this.cameraView.bitmapCallback.connect(this, "slotPhotoTaken");
        this.cameraView.emptyCallback.connect(this, "slotShowMainFrame");
        this.clipPanel = new PageClipPanel(activity, (ViewGroup) this.clipFrame);
        this.clipPanel.clipResultEvent.connect(this, "slotClipDone");
        this.clipPanel.cancelEvent.connect(this, "slotShowMainFrame");
        this.screenshotPanel = new ScreenshotPanel(activity, (ViewGroup) this.screenshotFrame);
        this.screenshotPanel.redoAction.connect(this, "slotScreenshotRedo");
        this.screenshotPanel.continueAction.connect(this, "slotScreenshotContinue");
        this.screenshotPanel.finishAction.connect(this, "slotScreenshotFinish");
        this.openPanel = new ThumbnailDialog(activity);
        // 200: the grid lists only the sheets that have pages.
        this.openPanel.setZoom(200);
        this.openPanel.setListener(new SheetOpenListener(this));
        this.fileDialog = FileDialog.createSaveDialog(activity, "", AnswerSheetUtils.sheetDir, 32);
        this.fileDialog.setOnSelectListener(new SaveAsCallback(this));
        this.quizPaperView.setActivity(activity);
        this.quizPaperView.setListener(this);
        this.quizPaperView.selectedIdEvent.connect(this, "slotQuestionTapped");
        this.quizPaperView.pictureEvent.connect(this, "slotAddPicture");
        this.quizPaperView.photoEvent.connect(this, "slotAddPhoto");
        this.quizPaperView.screenshotEvent.connect(this, "slotAddScreenshot");
        // Also turns save, undo and redo off, so a fresh maker has nothing to save.
        this.resetEditor();
        this.switchView(MakerViewId.View_MainFrame);
    }

    @Override
    public final void createView() {
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_paper_maker, null);
    }

    @Override
    public final void findViews() {
        this.layoutTop = (ViewGroup) this.rootView.findViewById(R.id.as_maker_layout_top);
        this.quizPaperView = (QuizPaperView) this.rootView.findViewById(R.id.as_maker_paper_view);
        this.saveButton = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_save);
        this.moreButton = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_more);
        this.submitButton = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_submit);
        this.closeButton = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_close);
        this.openButton = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_open);
        // The order here is the index given to OptionCheckListener: 0 choice, 1 true/false, 2
        // blank, 3 essay, 4 handwriting.
        this.questionButtons = new StyleButton[5];
        this.questionButtons[0] = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_choice);
        this.questionButtons[1] = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_truefalse);
        this.questionButtons[2] = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_blank);
        this.questionButtons[3] = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_essay);
        this.questionButtons[4] = (StyleButton) this.rootView.findViewById(R.id.as_maker_btn_handwriting);
        this.mainFrame = this.rootView.findViewById(R.id.as_maker_main_frame);
        this.cameraFrame = this.rootView.findViewById(R.id.as_maker_camera_frame);
        this.canvasFrame = this.rootView.findViewById(R.id.as_maker_canvas_frame);
        this.clipFrame = this.rootView.findViewById(R.id.as_maker_clip_frame);
        this.screenshotFrame = this.rootView.findViewById(R.id.as_maker_screenshot_frame);
    }

    @Override
    public final void bindListeners() {
        this.saveButton.setOnClickListener(new SaveButtonListener(this));
        this.moreButton.setOnClickListener(new CheckedToggleListener(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.closeButton.setOnClickListener(new ToolbarClickListener(this));
        this.openButton.setOnClickListener(new ActionButtonClickListener(this));
        for (int i = 0; i < this.questionButtons.length; i++) {
            this.questionButtons[i].setOnClickListener(new OptionCheckListener(this, i));
        }
    }

    @Override
    public final void onServiceConnected(Service service) {
        this.networkService = (NetworkService) service;
        this.editorMenu.onServiceConnected(service);
        // Screenshots need the service's maker. Without it no screenshot signals are connected,
        // and slotAddScreenshot shows a toast instead.
        if (this.networkService.answerSheetMaker != null) {
            this.networkService.answerSheetMaker.saveAction.connect(this, "slotScreenshotSaved");
            this.networkService.answerSheetMaker.failAction.connect(this, "slotShowMainFrame");
        }
    }

    @Override
    public final void unbindService() {
        this.editorMenu.unbindService();
        // Disconnects what onServiceConnected connected, before the reference is dropped.
        if (this.networkService != null && this.networkService.answerSheetMaker != null) {
            this.networkService.answerSheetMaker.saveAction.disconnect(this);
            this.networkService.answerSheetMaker.failAction.disconnect(this);
        }
        this.networkService = null;
    }

    /** True while the sheet has changes that are not saved. */
    private boolean isModified() {
        // The save button doubles as the modified flag: edits enable it, and a successful save or
        // a reset disables it.
        return this.saveButton.isEnabled();
    }

    private AlertDialog.Builder builder() {
        return new AlertDialog.Builder(this.activity);
    }

    /**
     * Cancel has no listener, so it only closes the prompt and no pending action runs.
     */
    private void askSaveChanges(DialogInterface.OnClickListener save, DialogInterface.OnClickListener discard) {
        AlertDialog dialog = builder().setMessage(R.string.frm_answersheet_maker_save_change)
                .setPositiveButton(R.string.btn_yes, save)
                .setNegativeButton(R.string.btn_no, discard)
                .setNeutralButton(R.string.btn_cancel, null).create();
        dialog.show();
    }

    /** The sheet as it stands in the editor: its pages, questions, name and duration. */
    public final AnswerSheet buildAnswerSheet() {
        // currentSheet is filled in place and returned, so callers hold the same object the maker
        // keeps editing.
        this.currentSheet.setPapers(this.quizPaperView.getPagePaths());
        this.currentSheet.setQuestions(this.quizPaperView.getQuestions());
        this.currentSheet.setSheetName(this.sheetName);
        this.currentSheet.setDuration(this.sheetDuration);
        return this.currentSheet;
    }

    /** Saves the sheet to path; false when it could not be written. */
    public final boolean tryLoadSheet(String path) {
        boolean saved = AnswerSheetStore.saveSheet(this.buildAnswerSheet(), path);
        // Only a successful write clears the modified state. On failure the sheet still counts as
        // changed.
        if (saved) {
            this.saveButton.setEnabled(false);
        }
        return saved;
    }

    public final void showSaveFailed() {
        Toast.makeText(this.activity, R.string.frm_answersheet_maker_save_failed, Toast.LENGTH_SHORT).show();
    }

    /** Asks where to save the sheet; the pending flags say what follows the save. */
    public final void showSaveAsDialog() {
        this.fileDialog.setCancelable(true);
        this.fileDialog.setFileName(this.sheetName);
        // Always reopens in sheetDir, whatever folder was browsed last.
        this.fileDialog.setCurrentDirectory(AnswerSheetUtils.sheetDir);
        this.fileDialog.show();
    }

    /** Runs the action that waited for the save-as dialog. */
    final void runPendingAction() {
        // Only the first flag set runs. Return and leave both go back to the main frame.
        if (this.pendingNew) {
            this.undoManager.clear();
            this.resetEditor();
        } else if (this.pendingOpen) {
            this.openPanel.loadThumbnails(AnswerSheetUtils.sheetDir);
            this.openPanel.show();
        } else if (this.pendingSubmit) {
            this.submitSheet();
        } else if (this.pendingSettings) {
            this.showPropertyDialog();
        } else if (this.pendingReturn || this.pendingLeave) {
            this.returnToMainFrame();
        }
        // All flags are cleared even when none was set, so a later save does not repeat an old
        // action.
        this.pendingNew = this.pendingOpen = this.pendingSubmit = false;
        this.pendingSettings = this.pendingReturn = this.pendingLeave = false;
    }

    public final void resetEditor() {
        this.quizPaperView.reset();
        this.quizPaperView.refreshLayout();
        this.currentSheet = new AnswerSheet();
        this.sheetFilePath = null;
        this.sheetName = "";
        this.sheetDuration = 10;
        this.saveButton.setEnabled(false);
        this.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, false);
        this.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        this.setQuestionButtonsEnabled(false);
        // Buttons are enabled but left unchecked, so no tap places a question until a type is
        // chosen.
        this.updateEditorButtons(true);
    }

    /** Enables the question and submit buttons once the editor holds a sheet. */
    public final void updateEditorButtons(boolean enabled) {
        for (StyleButton button : this.questionButtons) {
            button.setEnabled(enabled);
        }
        this.submitButton.setEnabled(enabled);
    }

    /** Checks or unchecks the question buttons; unchecked, a tap places no question. */
    public final void setQuestionButtonsEnabled(boolean checked) {
        for (StyleButton button : this.questionButtons) {
            button.setChecked(checked);
        }
        if (!checked) {
            this.quizPaperView.setEditMode(-1);
        }
    }

    /** Marks whether an editor dialog is open. */
    public final void setEditMenuEnabled(boolean showing) {
        this.dialogShowing = showing;
    }

    public final void markDialogShowing(DialogInterface dialog) {
        this.shownDialog = dialog;
        this.dialogShowing = true;
    }

    public final void dismissDialogFlag(DialogInterface dialog) {
        // Only the dialog that was marked clears the reference. The showing flag is cleared for
        // any dialog.
        if (this.shownDialog == dialog) {
            this.shownDialog = null;
        }
        this.dialogShowing = false;
    }

    public final void switchView(MakerViewId viewId) {
        // Exactly one frame is visible. Every other one is GONE.
        this.mainFrame.setVisibility(viewId == MakerViewId.View_MainFrame ? View.VISIBLE : View.GONE);
        this.cameraFrame.setVisibility(viewId == MakerViewId.View_CameraAddPhoto ? View.VISIBLE : View.GONE);
        this.canvasFrame.setVisibility(viewId == MakerViewId.View_EditHandWritting ? View.VISIBLE : View.GONE);
        this.clipFrame.setVisibility(viewId == MakerViewId.View_ClipPage ? View.VISIBLE : View.GONE);
        this.screenshotFrame.setVisibility(viewId == MakerViewId.View_ScreenshotPreView ? View.VISIBLE : View.GONE);
    }

    public final void fitPageToScreen() {
        this.quizPaperView.setZoom(this.quizPaperView.getScale());
        this.quizPaperView.refreshLayout();
        this.quizPaperView.scrollTo(0, 0);
    }

    /** Adds the pages in selectedPaths behind the progress dialog. */
    private void loadSelectedPages() {
        this.switchView(MakerViewId.View_MainFrame);
        // Indeterminate and not cancelable by the user.
        this.progressDialog = ProgressDialog.show(this.activity, null, null, true, false);
        new SheetLoadTask(this).execute();
        // Save is enabled as soon as the load starts, before the pages arrive.
        this.saveButton.setEnabled(true);
    }

    public final void submitSheet() {
        AnswerSheet sheet = this.buildAnswerSheet();
        // A sheet with no questions is never dispatched. A toast says why.
        if (sheet.getQuestions().isEmpty()) {
            Toast.makeText(this.activity, R.string.frm_answersheet_maker_question_count_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dispatched sheet is currentSheet itself, not a copy.
        this.submitEvent.dispatch(sheet);
    }

    public final void returnToMainFrame() {
        this.switchView(MakerViewId.View_MainFrame);
        // Listeners hear of the exit only after the main frame is back.
        this.noArgSignal.dispatch();
    }

    public final void confirmAndOpen() {
        if (!this.isModified()) {
            this.openPanel.loadThumbnails(AnswerSheetUtils.sheetDir);
            this.openPanel.show();
        } else if (this.sheetFilePath != null) {
            this.askSaveChanges(new ConditionalDialogListener(this), new ShowDialogListener(this));
        } else {
            this.askSaveChanges(new SelectModeFourListener(this), new ShowLargeDialogListener(this));
        }
    }

    public final void confirmCloseSheet() {
        if (!this.isModified()) {
            this.returnToMainFrame();
        } else if (this.sheetFilePath != null) {
            this.askSaveChanges(new ConditionalActionListener(this), new ConfirmActionListener(this));
        } else {
            this.askSaveChanges(new SelectModeOneListener(this), new SimpleActionListener(this));
        }
    }

    private void confirmNew() {
        if (!this.isModified()) {
            this.undoManager.clear();
            this.resetEditor();
        } else if (this.sheetFilePath != null) {
            this.askSaveChanges(new ConditionalResetListener(this), new ClearHistoryListener(this));
        } else {
            this.askSaveChanges(new ResetModeListener(this), new UndoRedoResetListener(this));
        }
    }

    private void showPropertyDialog() {
        PaperPropertyDialog dialog = PaperPropertyDialog.newInstance(this.activity);
        dialog.setListener(new PropertySelectListener(this, dialog));
        dialog.show();
        // The text watchers reach the OK button, which exists only once the dialog is shown.
        dialog.setPaperValues(this.sheetName, this.sheetDuration);
    }

    /** The menu's property dialog returned a name and a duration. */
    final void applyProperties(String name, int duration) {
        this.sheetName = name;
        this.sheetDuration = duration;
        // New properties count as a change even when they equal the old ones.
        this.saveButton.setEnabled(true);
    }

    public final void openMorePopup() {
        // Built once and reused on later opens.
        if (this.morePopup == null) {
            this.morePopup = new PopupWindow(this.editorMenu.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.morePopup.setBackgroundDrawable(new BitmapDrawable());
            this.morePopup.setOnDismissListener(new PopupCheckDismissListener(this));
        }
        this.editorMenu.onVisibilityChanged(true);
        this.morePopup.showAsDropDown(this.moreButton);
    }

    public final void slotMenuItemClicked(AnswerSheetMakerItem item) {
        if (this.morePopup != null) {
            this.morePopup.dismiss();
        }
        switch (item) {
            case AS_Maker_New:
                this.confirmNew();
                break;
            case AS_Maker_Open:
                this.confirmAndOpen();
                break;
            case AS_Maker_Save_as:
                this.showSaveAsDialog();
                break;
            case AS_Maker_Undo:
                this.undoManager.undo();
                this.updateUndoMenu();
                break;
            case AS_Maker_Redo:
                this.undoManager.redo();
                this.updateUndoMenu();
                break;
            case AS_Maker_Setting:
                this.showPropertyDialog();
                break;
        }
    }

    private void updateUndoMenu() {
        this.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, !this.undoManager.getRedoStack().isEmpty());
        this.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, !this.undoManager.getUndoStack().isEmpty());
        // Any undo or redo counts as an unsaved change.
        this.saveButton.setEnabled(true);
    }

    /** The save button: saves to the sheet's file, or asks for one first. */
    final void saveCurrent() {
        // An untitled sheet goes to save-as. A failed write leaves save enabled and shows a toast.
        if (this.sheetFilePath == null) {
            this.showSaveAsDialog();
        } else if (!this.tryLoadSheet(this.sheetFilePath)) {
            this.showSaveFailed();
        }
    }

    // ----- pages

    /** A question mark was touched: its place is kept in case it is dragged. */
    @Override
    public final void onPageLoaded(int itemId) {
        // The start position is recorded on every touch. onPageChanged either completes it as a
        // move or drops it.
        QuestionMarkItem item = this.quizPaperView.getItemById(itemId);
        if (item != null) {
            this.undoManager.recordMoveStart(itemId, item.question.getPosition().x, item.question.getPosition().y);
        }
    }

    /** The page's menu mark was tapped: move, crop or delete the page. */
    @Override
    public final void onPageSelected(int index) {
        this.selectedPageIndex = index;
        // index must be a valid page index, or get throws.
        this.selectedPage = this.quizPaperView.getPages().get(index);
        // The menu and popup are built once. Later taps reuse them with the new selectedPageIndex.
        if (this.pageMenuPopup == null) {
            View menu = this.inflater.inflate(R.layout.answersheet_maker_page_menu, null);
            menu.findViewById(R.id.as_maker_page_menu_up).setOnClickListener(new SaveDialogClickListener(this));
            menu.findViewById(R.id.as_maker_page_menu_down).setOnClickListener(new DiscardDialogClickListener(this));
            menu.findViewById(R.id.as_maker_page_menu_clip).setOnClickListener(new ConfirmClickListener(this));
            menu.findViewById(R.id.as_maker_page_menu_delete).setOnClickListener(new PopupItemClickListener(this));
            this.pageMenuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.pageMenuPopup.setOnDismissListener(new PopupResetDismissListener(this));
        }
        this.pageMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        this.pageMenuPopup.showAsDropDown(this.layoutTop);
    }

    /** The touched mark was let go: dragged (its id) is an undoable move, a tap (-1) is none. */
    @Override
    public final void onPageChanged(int itemId) {
        if (itemId != -1) {
            QuestionMarkItem item = this.quizPaperView.getItemById(itemId);
            this.undoManager.recordMoveEnd(item.question.getPosition().x, item.question.getPosition().y);
            this.undoManager.pushOperation(6);
            this.undoDone();
        } else {
            // The start recorded at touch down is discarded, so a tap leaves no undo step.
            this.undoManager.dropLastMoveRecord();
        }
    }

    /** A tap on a page with a question button checked: places a question of that type there. */
    @Override
    public final void onScroll(float x, float y) {
        int type = this.quizPaperView.getEditMode();
        List<QuestionMarkItem> items = this.quizPaperView.getItemViews();
        int count = items.size();
        int number = 0;
        // The new number is one above the highest in use, not the count. Numbers 0, 1 and 4 give
        // 5, and no marks give 0.
        for (QuestionMarkItem item : items) {
            number = Math.max(number, item.question.getNumber() + 1);
        }
        this.quizPaperView.addItemAtTouch(type, x, y, number);
        // addItemAtTouch may add nothing. Only a longer list records an undo step, and the new
        // mark is taken to be the last one.
        if (items.size() > count) {
            Question question = items.get(items.size() - 1).question;
            this.undoManager.recordDraw(question.getPosition().x, question.getPosition().y, type, this.quizPaperView.getSelectedPage(), number);
            this.undoManager.pushOperation(5);
            this.undoDone();
        }
    }

    /** An edit went onto the undo list: undo on, redo off, the sheet needs saving. */
    private void undoDone() {
        this.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Undo, true);
        this.editorMenu.setEnabled(AnswerSheetMakerItem.AS_Maker_Redo, false);
        this.saveButton.setEnabled(true);
    }

    @Override
    public final void onZoomStart() {
    }

    @Override
    public final void onZoomEnd() {
    }

    public final void animatePageMoveUp(int index) {
        // The first page cannot move up.
        if (index > 0) {
            this.quizPaperView.movePageUp(index);
            this.saveButton.setEnabled(true);
        }
    }

    public final void animatePageMoveDown(int index) {
        if (index < this.quizPaperView.getPageCount() - 2) {
            this.quizPaperView.movePageDown(index);
            this.saveButton.setEnabled(true);
        }
    }

    public final void confirmPageDelete(int index) {
        AlertDialog dialog = builder().setMessage(R.string.frm_answersheet_delete_prompt)
                .setPositiveButton(R.string.btn_delete, new RemovePageListener(this, index))
                .setNegativeButton(R.string.btn_cancel, new DialogCancelListener(this)).create();
        this.markDialogShowing(dialog);
        dialog.show();
        this.saveButton.setEnabled(true);
    }

    public final void clipPage(int index) {
        PageItem page = this.quizPaperView.getPages().get(index);
        this.clipPanel.setPages(this.quizPaperView.getPages());
        this.clipPanel.setRegions(this.quizPaperView.getItemViews());
        this.clipPanel.setClipSource(page.pageLabel, index, 0.0f, 0.0f);
        this.switchView(MakerViewId.View_ClipPage);
        this.clipPanel.showPanel();
    }

    public final void slotClipDone(int result) {
        this.clipPanel.hidePanel();
        this.switchView(MakerViewId.View_MainFrame);
        this.quizPaperView.refreshLayout();
        this.saveButton.setEnabled(true);
    }

    public final void slotShowMainFrame() {
        this.switchView(MakerViewId.View_MainFrame);
    }

    public final void slotAddPicture() {
        this.pictureBrowser = DlgNativePictureBrowse.newInstance(this.activity);
        this.pictureBrowser.pictureSelected.connect(this, "slotPictureSelected");
        this.pictureBrowser.setOnDismissListener(new DialogDismissListener(this));
        this.pictureBrowser.showBrowser();
    }

    public final void slotPictureSelected(String path) {
        this.selectedPaths = new ArrayList<>();
        this.selectedPaths.add(path);
        this.pictureBrowser.dismiss();
        this.loadSelectedPages();
    }

    public final void slotAddPhoto() {
        this.switchView(MakerViewId.View_CameraAddPhoto);
        this.cameraView.startCamera();
    }

    public final void slotPhotoTaken(Bitmap photo) {
        // Pages load from paths, so the photo is written to a file first. The camera is let go
        // before loading.
        String path = this.cameraView.saveBitmap(photo);
        this.cameraView.releaseCamera();
        this.selectedPaths = new ArrayList<>();
        this.selectedPaths.add(path);
        this.loadSelectedPages();
    }

    public final void slotAddScreenshot() {
        if (this.networkService == null || this.networkService.answerSheetMaker == null) {
            Toast.makeText(this.activity, R.string.answersheet_maker_screenshot_noservice, Toast.LENGTH_SHORT).show();
            return;
        }
        this.networkService.answerSheetMaker.show();
        // Putting the app behind lets the screen beneath be captured. The result comes back
        // through slotScreenshotSaved.
        this.activity.moveTaskToBack(true);
    }

    /** A screenshot was taken: the preview crops the bars off, saves it to path and shows it. */
    public final void slotScreenshotSaved(String path, Bitmap bitmap) {
        // Every shot is kept until redo drops it or finish turns the list into pages.
        this.screenshotPaths.add(path);
        this.screenshotPanel.setSavePath(path);
        this.screenshotPanel.setShotCount(this.screenshotPaths.size());
        this.switchView(MakerViewId.View_ScreenshotPreView);
        this.screenshotPanel.show();
        this.screenshotPanel.processScreenshot(bitmap);
    }

    /** Redo: the last screenshot is dropped and another one taken. */
    public final void slotScreenshotRedo() {
        if (!this.screenshotPaths.isEmpty()) {
            // Only the newest shot is dropped. An empty list is left as it is.
            this.screenshotPaths.remove(this.screenshotPaths.size() - 1);
        }
        this.slotAddScreenshot();
    }

    /** Continue: the screenshot is kept and another one taken. */
    public final void slotScreenshotContinue(String path) {
        // path is not needed here: the shot was already kept when it was saved.
        this.slotAddScreenshot();
    }

    /** Finish: the kept screenshots become pages of the sheet. */
    public final void slotScreenshotFinish(String path, Integer count) {
        this.screenshotPanel.hide();
        // Copied before clearing, so the load keeps the shots once the list is emptied for the
        // next round.
        this.selectedPaths = new ArrayList<>(this.screenshotPaths);
        this.screenshotPaths.clear();
        this.loadSelectedPages();
    }

    // ----- questions

    /** A question mark was tapped: opens the editor of its type. */
    public final void slotQuestionTapped(int itemId) {
        Question question = this.quizPaperView.getQuestionById(itemId);
        if (question == null) {
            return;
        }
        this.savedScore = question.getScore();
        // A copy, kept apart from the edits the dialog makes. A question without an answer leaves
        // it null.
        this.savedAnswerData = question.getAnswer() == null ? null : question.getAnswer().copy();
        AlertDialog.Builder b = builder();
        // 0 opens the choice editor, 1 true/false, 2 fill-blank, 3 essay, and 5 the handwriting
        // canvas. Any other style, 4 included, opens nothing.
        switch (question.getStyle()) {
            case 0:
                this.choiceEditor.bindAnswerSheet(question.asFillBlank());
                b.setView(this.choiceEditor.getView())
                        .setPositiveButton(R.string.btn_ok, new ScoreCountEditClickListener(this, this.savedScore, question.asFillBlank().getChoiceCount(), this.savedAnswerData, itemId))
                        .setNeutralButton(R.string.btn_delete, new IndexConfirmClickListener(this))
                        .setNegativeButton(R.string.btn_cancel, new CancelClickListener(this))
                        .setOnDismissListener(new AnswerDismissListener(this));
                break;
            case 1:
                this.trueFalseEditor.bindAnswerSheet(question.asTrueFalse());
                b.setView(this.trueFalseEditor.getView())
                        .setPositiveButton(R.string.btn_ok, new ScoreAnswerEditClickListener(this, this.savedAnswerData, this.savedScore, itemId))
                        .setNeutralButton(R.string.btn_delete, new IndexClearClickListener(this))
                        .setNegativeButton(R.string.btn_cancel, new CloseClickListener(this))
                        .setOnDismissListener(new ClearDismissListener(this));
                break;
            case 2:
                this.fillBlankEditor.setQuestion(question.asCompletion());
                b.setView(this.fillBlankEditor.getView())
                        .setPositiveButton(R.string.btn_ok, new CountScoreClickListener(this, itemId, this.savedScore, question.asCompletion().getBlankCount(), this.savedAnswerData))
                        .setNeutralButton(R.string.btn_delete, new CountConfirmClickListener(this))
                        .setNegativeButton(R.string.btn_cancel, new SimpleCloseClickListener(this))
                        .setOnDismissListener(new ConfirmDismissListener(this));
                break;
            case 3:
                this.essayEditor.setQuestion(question.asSelection());
                b.setView(this.essayEditor.getView())
                        .setPositiveButton(R.string.btn_ok, new ScoreEditClickListener(this, itemId, this.savedScore, this.savedAnswerData))
                        .setNeutralButton(R.string.btn_delete, new ConfirmPageListener(this))
                        .setNegativeButton(R.string.btn_cancel, new DialogCancelListener(this))
                        .setOnDismissListener(new ResetDismissListener2(this));
                break;
            case 5:
                this.editingPageIndex = itemId;
                this.handwritingEditor.bindAnswerSheet(question.asMatch());
                // 0 requests landscape for the canvas.
                this.activity.setRequestedOrientation(0);
                this.switchView(MakerViewId.View_EditHandWritting);
                this.handwritingEditor.showView();
                this.handwritingEditor.slotCanvasShow();
                // No dialog is shown. The canvas reports back through slotHandwritingDone or its
                // cancel signal.
                return;
            default:
                return;
        }
        ViewGroup parent;
        // The editor views are reused across dialogs. A view still attached to an earlier dialog
        // must be detached, or the new dialog cannot add it.
        for (View v : new View[]{this.choiceEditor.getView(), this.trueFalseEditor.getView(), this.fillBlankEditor.getView(), this.essayEditor.getView()}) {
            parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
        }
        AlertDialog dialog = b.create();
        this.markDialogShowing(dialog);
        dialog.show();
    }

    /** The handwriting canvas was saved: records it and goes back to the paper. */
    public final void slotHandwritingDone() {
        // Runs the same steps as the positive button of the save listener, with no dialog.
        new SaveAndReturnListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    /** Asks to delete the question being edited in dialog. */
    public final void confirmQuestionDelete(int index, DialogInterface dialog) {
        AlertDialog confirm = builder().setMessage(R.string.frm_answersheet_delete_prompt)
                .setPositiveButton(R.string.btn_delete, new ApplyCommandListener(this, index, dialog))
                .setNegativeButton(R.string.btn_cancel, null).create();
        confirm.show();
    }
}
