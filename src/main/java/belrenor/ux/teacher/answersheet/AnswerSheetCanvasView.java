/*
 * Hosts the drawing surface for one answer-sheet page and wires a toolbar, tool popups and a
 * picture browser to it. A page arrives through setPageAt or reloadPage, which set pendingShow so
 * that the next canvas redraw, bound in onServiceConnected to slotCanvasShow, either loads the
 * page's saved image or clears the surface. Toolbar clicks reach slotDrawBtnClicked, which picks
 * pen or eraser or opens a popup; the popup's selection and dismiss listeners write colour, width
 * and pictures back, and edits set canvas.modified. finishDrawing or commitPage turns a modified
 * canvas into a thumbnail, notifies the callback with the page index, posts SaveCanvasTask to
 * write the full image, and then fires saveSignal. Nearly every other method needs createView to
 * have run first, and slotMainActivityDestroy nulls the canvas.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.DlgNativePictureBrowse;
import belrenor.ux.minibar.MinibarPanel;
import belrenor.teacher.form.MainActivity;
import belrenor.ux.whiteboard.ColorControl;
import belrenor.ux.whiteboard.ColorPickerDialog;
import belrenor.ux.whiteboard.ColorSelector;
import belrenor.ux.whiteboard.DrawType;
import belrenor.ux.whiteboard.EraserSelector;
import belrenor.ux.whiteboard.FinishOperateView;
import belrenor.ux.whiteboard.InsertPicSelector;
import belrenor.ux.whiteboard.LoadPicForCanvasView;
import belrenor.ux.whiteboard.WhiteboardConstants;
import belrenor.ux.whiteboard.WidthControl;
import belrenor.ux.whiteboard.WidthSelector;

/**
 * Handwriting canvas for one answer-sheet page, with its tool popups and dialogs. createView makes
 * the toolbar first, because its popups and setHostPanel use it.
 */
public final class AnswerSheetCanvasView extends BaseController {
    private FrameLayout canvasFrame;
    /**
     * Package-private so that SaveCanvasTask and WidthSelectListener can reach the surface; it is
     * null after slotMainActivityDestroy.
     */
    BoardSurfaceView canvas;
    private ColorPickerDialog colorPickerDialog;
    private PopupWindow colorPopup;
    private ColorSelector colorSelector;
    PopupWindow widthPopup;
    private WidthSelector widthSelector;
    private PopupWindow insertPicPopup;
    private PopupWindow eraserPopup;
    private PopupWindow finishPopup;
    private DlgNativePictureBrowse pictureBrowseDialog;
    private AlertDialog clearConfirmDialog;
    private PopupWindow loadPicPopup;
    /**
     * Background shared by the colour and width popups.
     */
    private Drawable dialogBackground;
    private HostPanel hostPanel;
    /**
     * Receives the page index each time a finish saves a modified page.
     */
    private PageChangeListener callback;
    /**
     * Fired with no arguments by reloadPage, and at the end of finishDrawing and commitPage
     * whether or not anything was saved.
     */
    public final EventDispatcher saveSignal = new EventDispatcher(new Class[0]);
    /**
     * Fired when the camera button is pressed, after the current drawing has been completed.
     */
    public final EventDispatcher cameraSignal = new EventDispatcher(new Class[0]);
    /**
     * Set by loadPage and consumed by the next slotCanvasShow, so that a page's image is loaded
     * once per page change rather than on every redraw.
     */
    private boolean pendingShow = false;
    private QuestionSlot page;
    private LinearLayout scrollDrawBar;
    /**
     * Eraser stroke width. WidthSelectListener sets it to five times the chosen pen width, so the
     * default of 20 matches a pen width of 4.
     */
    int eraserSize = 20;
    /**
     * Stays -1 until setPageAt runs, so a finish before then reports page -1 to the callback.
     */
    private int pageIndex = -1;
    /**
     * Derived from the page in loadPage. SaveCanvasTask writes the saved image path into its text,
     * and slotCanvasShow reads that path back.
     */
    HandWrittingAnswer answerSheet;
    HandwritingToolbar toolbar;

    private AnswerSheetCanvasView(Activity activity, PageChangeListener callback) {
        super(activity);
        this.callback = callback;
    }

    public AnswerSheetCanvasView(Activity activity, ViewGroup group, PageChangeListener callback) {
        super(activity, group);
        this.callback = callback;
    }

    /**
     * Shows the root and the canvas together; popups that hideView closed are not reopened here.
     */
    public final void showView() {
        this.rootView.setVisibility(View.VISIBLE);
        this.canvas.setVisibility(View.VISIBLE);
    }

    /**
     * Closes every popup and dialog so that none outlives the hidden view. createView must have
     * run first, because no field is null-checked here.
     */
    public final void hideView() {
        this.rootView.setVisibility(View.GONE);
        this.canvas.setVisibility(View.GONE);
        this.colorPopup.dismiss();
        this.widthPopup.dismiss();
        this.insertPicPopup.dismiss();
        this.eraserPopup.dismiss();
        this.finishPopup.dismiss();
        this.pictureBrowseDialog.dismiss();
        this.clearConfirmDialog.dismiss();
        this.colorPickerDialog.dismiss();
    }

    /**
     * Fires saveSignal, then reloads the stored page. page is null until setPageAt has run, and
     * the drawing is only replaced on the next canvas redraw through pendingShow.
     */
    public final void reloadPage() {
        this.saveSignal.dispatch(new Object[0]);
        this.loadPage(this.page);
    }

    /**
     * Returns to a black pen at the default width. The eraser size of 20 equals the 4 * 5 that
     * WidthSelectListener would derive from the width 4 set on the canvas here; -16777216 is
     * 0xFF000000, opaque black.
     */
    public final void resetDrawState() {
        this.selectPen();
        this.widthSelector.selectDefault(3);
        this.eraserSize = 20;
        this.canvas.setToolWidth(4);
        this.toolbar.setWidth(3);
        this.canvas.setPenColor(-16777216);
        this.toolbar.setColor(-16777216);
    }

    /**
     * Builds the toolbar, canvas, confirm dialog, selectors and every popup and dialog that later
     * methods dismiss without null checks, so it must run before hideView, setHostPanel or any
     * slot.
     */
    @Override
    public final void createView() {
        // The toolbar comes first, because the popups below set its colour and width.
        this.toolbar = new HandwritingToolbar(this.activity);
        // Toolbar clicks arrive at slotDrawBtnClicked with the id of the pressed button.
        this.toolbar.clickEvent.connect(this, "slotDrawBtnClicked");
        this.canvasFrame = (FrameLayout) this.rootView.findViewById(R.id.as_frmcanvas);
        // The surface starts at 800x600; setCanvasSize can rebuild its buffers at another size
        // later.
        this.canvas = new BoardSurfaceView(this.activity, 800, 600);
        this.dialogBackground = this.activity.getResources().getDrawable(R.drawable.answer_sheet_handwritting_dlg);
        // A view can have only one parent, so the canvas is detached from any earlier parent
        // before addView.
        ViewParent parent = this.canvas.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this.canvas);
        }

        this.canvasFrame.addView(this.canvas);
        this.canvas.drawToSurface((Rect) null);
        // The Yes button runs ClearCanvasListener, which calls resetCanvas; No has no listener and
        // only closes the dialog.
        AlertDialog.Builder builder = MinibarPanel.createDialogBuilder(this.activity);
        builder.setTitle(this.resources.getString(R.string.dlg_confirm_clear_canvas_title));
        builder.setMessage(this.resources.getString(R.string.dlg_confirm_clear_canvas));
        builder.setPositiveButton(this.resources.getString(R.string.btn_yes), new ClearCanvasListener(this));
        builder.setNegativeButton(this.resources.getString(R.string.btn_no), (android.content.DialogInterface.OnClickListener) null);
        this.clearConfirmDialog = builder.create();
        // Back or a touch outside also closes the dialog, without clearing.
        this.clearConfirmDialog.setCancelable(true);
        this.clearConfirmDialog.setCanceledOnTouchOutside(true);
        this.widthSelector = (WidthSelector) this.inflater.inflate(R.layout.whiteboard_widthselector, (ViewGroup) null);
        this.widthSelector.bindListener(new WidthSelectListener(this));
        // Pen widths offered by the selector. The chosen width reaches WidthSelectListener, which
        // also derives the eraser size as width * 5, so 8 gives 40.
        int[] widths = new int[]{2, 4, 6, 8};
        this.widthSelector.applyWidths(widths, 4);
        this.colorSelector = (ColorSelector) this.inflater.inflate(R.layout.whiteboard_colorselector, (ViewGroup) null);
        this.colorSelector.attachTo(this.activity);
        // A plain colour pick goes to slotCanvasGraphColorChanged, while the empty event opens the
        // full colour picker through slotCanvasGraphMoreColor.
        this.colorSelector.colorEvent.connect(this, "slotCanvasGraphColorChanged");
        this.colorSelector.emptyEvent.connect(this, "slotCanvasGraphMoreColor");
        this.colorPickerDialog = ColorPickerDialog.create(this.activity);
        // A single browser serves both inserting and loading; each open rebinds its
        // pictureSelected signal.
        this.pictureBrowseDialog = DlgNativePictureBrowse.newInstance(this.activity);
        EraserSelector eraserSelector = (EraserSelector) this.inflater.inflate(R.layout.whiteboard_erase_selector, (ViewGroup) null);
        Activity hostActivity = this.activity;
        eraserSelector.init();
        // -2 is WRAP_CONTENT, so these popups take the size of their content.
        this.eraserPopup = new PopupWindow(eraserSelector, -2, -2);
        this.eraserPopup.setOutsideTouchable(true);
        // On older platform versions, PopupWindow dismisses on an outside touch or Back only when
        // it has a background, so an empty BitmapDrawable is set.
        this.eraserPopup.setBackgroundDrawable(new BitmapDrawable());
        this.eraserPopup.setOnDismissListener(new EraserPopupDismissListener(this));
        this.colorPopup = new PopupWindow(this.colorSelector, -2, -2);
        this.colorPopup.setOutsideTouchable(true);
        this.colorPopup.setBackgroundDrawable(this.dialogBackground);
        // Selector, toolbar swatch and canvas all start at opaque black so that the three agree.
        this.colorSelector.selectColor(-16777216);
        this.toolbar.setColor(-16777216);
        this.canvas.setPenColor(-16777216);
        this.colorPopup.setOnDismissListener(new ColorPopupDismissListener(this));
        this.widthPopup = new PopupWindow(this.widthSelector, -2, -2);
        this.widthPopup.setOutsideTouchable(true);
        this.widthPopup.setBackgroundDrawable(this.dialogBackground);
        this.widthPopup.setOnDismissListener(new WidthPopupDismissListener(this));
        // Sets the toolbar width index to 3, the same value resetDrawState uses.
        this.toolbar.setWidth(3);
        InsertPicSelector insertPicSelector = (InsertPicSelector) this.inflater.inflate(R.layout.whiteboard_insertpicselector, (ViewGroup) null);
        insertPicSelector.attach(this.activity);
        // The empty signal opens the file browser for inserting; intSignal carries a drawable
        // resource id to insert directly.
        insertPicSelector.emptySignal.connect(this, "slotShowBrowseFileDlgToInsertPic");
        insertPicSelector.intSignal.connect(this, "slotInsertResourceSelected");
        this.insertPicPopup = new PopupWindow(insertPicSelector, -2, -2);
        this.insertPicPopup.setOutsideTouchable(true);
        // Focusable so the popup receives key input such as Back.
        this.insertPicPopup.setFocusable(true);
        this.insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
        this.insertPicPopup.setOnDismissListener(new InsertPicPopupDismissListener(this));
        LoadPicForCanvasView loadPicView = (LoadPicForCanvasView) this.inflater.inflate(R.layout.whiteboard_loadpic_for_canvas, (ViewGroup) null);
        loadPicView.attach(this.activity);
        loadPicView.emptySignal.connect(this, "slotShowBrowseFileDlgToLoadPic");
        loadPicView.intSignal.connect(this, "slotLoadResourceSelected");
        // -1 is MATCH_PARENT, so the load-picture popup fills the window.
        this.loadPicPopup = new PopupWindow(loadPicView, -1, -1);
        this.loadPicPopup.setOutsideTouchable(true);
        this.loadPicPopup.setBackgroundDrawable(new BitmapDrawable());
        this.loadPicPopup.setFocusable(true);
        this.loadPicPopup.setOnDismissListener(new LoadPicPopupDismissListener(this));
        FinishOperateView finishView = (FinishOperateView) this.inflater.inflate(R.layout.whiteboard_finishoperateview, (ViewGroup) null);
        finishView.init();
        // The finish button runs slotFinishGraph, which closes this popup, completes the canvas
        // drawing and returns to the pen.
        finishView.finishSignal.connect(this, "slotFinishGraph");
        this.finishPopup = new PopupWindow(finishView, -2, -2);
        // This popup is not set outside-touchable. slotShowFinishOperationView positions it, and
        // slotFinishGraph, slotHideFinishOperationView and hideView close it.
        this.finishPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public final void unbindService() {
        // Reverses onServiceConnected and leaves the canvas with no tool and reset state.
        this.canvas.scrollToMethod.disconnectAll();
        this.canvas.toolChangedMethod.disconnectAll();
        this.canvas.setDrawType(DrawType.DT_NONE);
        this.canvas.resetState();
        this.canvas.redrawMethod.disconnectAll();
    }

    /**
     * Casts the activity to MainActivity, so this controller needs that host; its destroy event
     * reaches slotMainActivityDestroy.
     */
    @Override
    public final void bindListeners() {
        ((MainActivity) this.activity).destroyEvents.connect(this, "slotMainActivityDestroy");
    }

    /**
     * Scroll-to events from the canvas place the finish popup at the given point, tool changes
     * hide it, and redraws run slotCanvasShow, which performs any pending page load. unbindService
     * disconnects all three.
     */
    @Override
    public final void onServiceConnected(Service service) {
        this.canvas.scrollToMethod.connect(this, "slotShowFinishOperationView");
        this.canvas.toolChangedMethod.connect(this, "slotHideFinishOperationView");
        this.canvas.redrawMethod.connect(this, "slotCanvasShow");
    }

    /**
     * The index is stored after loadPage and is what finishDrawing and commitPage pass to
     * onPageChanged.
     */
    public final void setPageAt(QuestionSlot page, int index) {
        this.loadPage(page);
        this.pageIndex = index;
    }

    /**
     * Rebuilds the composite before any part of it is read, then completes pending drawing through
     * slotFinishGraph. modified is cleared and saveSignal fires whether or not a save happened.
     */
    public final void finishDrawing() {
        this.canvas.redrawComposite();
        this.slotFinishGraph();
        Bitmap thumbnail;
        if (this.canvas.modified) {
            thumbnail = this.canvas.getCompositeBitmap();
            // 160x120 is a 4:3 thumbnail matching the 800x600 starting canvas, with each side
            // divided by 5; a canvas of any other ratio is stretched to fit.
            thumbnail = Bitmap.createScaledBitmap(thumbnail, 160, 120, true);
            this.answerSheet.setImage(thumbnail);
            // The callback hears of the change before the full-size file is written; the file path
            // reaches answerSheet only when SaveCanvasTask runs.
            this.callback.onPageChanged(this.pageIndex);
            // Runs later on the UI thread, through the canvas's handler: the closing dialog has
            // already detached this view, so a post on it would wait for the next show. The task
            // reads the composite and answerSheet when it runs, not when it is posted.
            this.canvas.uiHandler.post(new SaveCanvasTask(this));
        }

        // Cleared after the task is posted, so a later finish saves again only if new edits set
        // the flag.
        this.canvas.modified = false;
        this.saveSignal.dispatch(new Object[0]);
    }

    /**
     * Only records the page. The drawing is replaced on the next slotCanvasShow because
     * pendingShow is set. The page, its question and its answer must all be non-null, since the
     * chain dereferences each of them.
     */
    private void loadPage(QuestionSlot page) {
        this.page = page;
        this.answerSheet = this.page.getQuestion().getAnswer().asOtherAnswer();
        this.pendingShow = true;
        this.selectPen();
        // Cleared so that switching pages does not count as an edit.
        this.canvas.modified = false;
    }

    private QuestionSlot getPage() {
        return this.page;
    }

    private static Bitmap emptyBitmap() {
        return null;
    }

    /**
     * Follows the same save path as finishDrawing but skips redrawComposite, so the thumbnail and
     * file use the composite as it already stands.
     */
    private void commitPage() {
        this.slotFinishGraph();
        Bitmap thumbnail;
        if (this.canvas.modified) {
            thumbnail = this.canvas.getCompositeBitmap();
            thumbnail = Bitmap.createScaledBitmap(thumbnail, 160, 120, true);
            this.answerSheet.setImage(thumbnail);
            this.callback.onPageChanged(this.pageIndex);
            this.canvas.uiHandler.post(new SaveCanvasTask(this));
        }

        this.canvas.modified = false;
        this.saveSignal.dispatch(new Object[0]);
    }

    /**
     * Wipes the strokes and the foreground picture and marks the page modified, so the next finish
     * saves a blank page. slotCanvasShow clears the flag again after calling this.
     */
    final void resetCanvas() {
        this.canvas.clearDrawBuffer();
        this.canvas.setForegroundBitmap((Bitmap) null);
        this.canvas.modified = true;
    }

    /**
     * Switches the canvas to panning and unchecks the pen and eraser buttons, so no drawing tool
     * appears active.
     */
    private void disableToolButtons() {
        this.canvas.setPanMode(true);
        this.toolbar.setToolChecked(R.id.as_btn_pen, false);
        this.toolbar.setToolChecked(R.id.as_btn_erase, false);
    }

    /**
     * Sets normal-pen mode, checks the pen button and unchecks the eraser. Several slots and
     * dismiss listeners call this to return to drawing after a popup or an action.
     */
    final void selectPen() {
        this.canvas.setDrawType(DrawType.DT_NORMALPEN);
        this.toolbar.setToolChecked(R.id.as_btn_pen, true);
        this.toolbar.setToolChecked(R.id.as_btn_erase, false);
    }

    /**
     * Applies eraserSize as the pen width before switching to eraser mode. The size is five times
     * the last chosen pen width, or 20 by default.
     */
    final void selectEraser() {
        this.canvas.setPenWidth(this.eraserSize);
        this.canvas.setDrawType(DrawType.DT_ERASER);
        this.toolbar.setToolChecked(R.id.as_btn_pen, false);
        this.toolbar.setToolChecked(R.id.as_btn_erase, true);
    }

    /**
     * Overlays the insert-picture popup on the canvas: the popup is sized to the canvas, layout is
     * requested after resizing, and it is placed at the canvas's global top-left. Pan mode and any
     * colour pick end first, and the pen is selected at the end.
     */
    private void showInsertPic() {
        this.canvas.setPanMode(false);
        this.canvas.cancelColorPick(false);
        Rect canvasRect = new Rect();
        this.canvas.getGlobalVisibleRect(canvasRect);
        if (!this.insertPicPopup.isShowing()) {
            this.insertPicPopup.setWidth(this.canvas.getWidth());
            this.insertPicPopup.setHeight(this.canvas.getHeight());
            this.insertPicPopup.getContentView().requestLayout();
            // Gravity 0 (no gravity) places the popup at these raw window coordinates.
            this.insertPicPopup.showAtLocation(this.canvas, 0, canvasRect.left, canvasRect.top);
        }

        this.toolbar.setToolChecked(R.id.as_btn_insertImage, true);
        this.toolbar.setToolChecked(R.id.as_btn_camera, false);
        this.toolbar.setToolChecked(R.id.as_btn_clear, false);
        this.selectPen();
    }

    /**
     * Completes the current drawing and leaves only the camera button checked before cameraSignal
     * fires; the capture itself is left to the signal's listeners.
     */
    private void startCameraCapture() {
        this.slotFinishGraph();
        this.toolbar.setToolChecked(R.id.as_btn_insertImage, false);
        this.toolbar.setToolChecked(R.id.as_btn_camera, true);
        this.toolbar.setToolChecked(R.id.as_btn_clear, false);
        this.cameraSignal.dispatch(new Object[0]);
    }

    /**
     * Example: a control at left 100 and 40 wide, with a popup 200 wide, gives x = 100 - (200 -
     * 40) / 2 = 20, so both are centred at 120. A toolbar top of 700, a popup 150 tall and density
     * 2 give y = 700 - 150 - 60 = 490. Nothing happens if the popup is already showing.
     */
    private void showWidthPopup() {
        this.canvas.getHeight();
        WidthControl control = (WidthControl) this.hostPanel.getView().findViewById(R.id.as_btn_width);
        Rect controlRect = new Rect(0, 0, 0, 0);
        control.getGlobalVisibleRect(controlRect);
        if (controlRect.top <= WhiteboardConstants.toolbarMargin) {
            controlRect.top = WhiteboardConstants.toolbarMargin;
        }

        Rect toolbarRect = new Rect(0, 0, 0, 0);
        this.toolbar.getView().getGlobalVisibleRect(toolbarRect);
        if (!this.widthPopup.isShowing()) {
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size,
            // which the position needs before the popup is shown.
            this.widthPopup.getContentView().measure(0, 0);
            int measuredWidth = this.widthPopup.getContentView().getMeasuredWidth();
            int measuredHeight = this.widthPopup.getContentView().getMeasuredHeight();
            // centred over the control, 30dp above the toolbar
            this.widthPopup.showAtLocation(this.canvas, 0, controlRect.left - (measuredWidth - controlRect.width()) / 2, toolbarRect.top - measuredHeight - (int) (30.0F * DensityUtil.ScreenMetrics.density));
        }
    }

    /**
     * Uses the same centring formula as showWidthPopup, with the colour control as the anchor, and
     * does nothing while the popup is already showing.
     */
    private void showColorPopup() {
        if (!this.colorPopup.isShowing()) {
            ColorControl control = (ColorControl) this.hostPanel.getView().findViewById(R.id.as_btn_color);
            Rect controlRect = new Rect(0, 0, 0, 0);
            control.getGlobalVisibleRect(controlRect);
            if (controlRect.top <= WhiteboardConstants.toolbarMargin) {
                controlRect.top = WhiteboardConstants.toolbarMargin;
            }

            Rect toolbarRect = new Rect(0, 0, 0, 0);
            this.toolbar.getView().getGlobalVisibleRect(toolbarRect);
            this.colorPopup.getContentView().measure(0, 0);
            int measuredWidth = this.colorPopup.getContentView().getMeasuredWidth();
            int measuredHeight = this.colorPopup.getContentView().getMeasuredHeight();
            // centred over the control, 30dp above the toolbar
            this.colorPopup.showAtLocation(this.canvas, 0, controlRect.left - (measuredWidth - controlRect.width()) / 2, toolbarRect.top - measuredHeight - (int) (30.0F * DensityUtil.ScreenMetrics.density));
        }
    }

    @Override
    public final void initData() {
    }

    /**
     * Rebuilds the canvas buffers at the given size; the thumbnail size in finishDrawing stays
     * fixed at 160x120.
     */
    public final void setCanvasSize(int width, int height) {
        this.canvas.initBuffers(width, height);
    }

    /**
     * A null bitmap is ignored; any other bitmap is inserted like a picked image, and the page
     * counts as edited.
     */
    public final void setCanvasBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.canvas.insertPicture(bitmap);
            this.canvas.modified = true;
        }
    }

    /**
     * Clears the host's draw bar before adding the toolbar, so only one toolbar sits there. The
     * toolbar view must not still be attached to another parent, since addView rejects such a
     * view. The popup placement code finds the colour and width controls through this host, so the
     * host must be set before those buttons are used.
     */
    public final void setHostPanel(HostPanel hostPanel) {
        this.hostPanel = hostPanel;
        this.scrollDrawBar = (LinearLayout) this.hostPanel.getView().findViewById(R.id.as_scrolldraw_bar);
        this.scrollDrawBar.removeAllViews();
        ViewGroup toolbarView = this.toolbar.getView();
        this.scrollDrawBar.addView(toolbarView);
    }

    /**
     * Builds the color popup the same way createView does, including resetting pen color to
     * black.
     */
    private void initColorPopup() {
        this.colorPopup = new PopupWindow(this.colorSelector, -2, -2);
        this.colorPopup.setOutsideTouchable(true);
        this.colorPopup.setBackgroundDrawable(this.dialogBackground);
        this.colorSelector.selectColor(-16777216);
        this.toolbar.setColor(-16777216);
        this.canvas.setPenColor(-16777216);
        this.colorPopup.setOnDismissListener(new ColorPopupDismissListener(this));
    }

    /**
     * Rebuilds the width popup as createView does, including resetting the toolbar width index to
     * 3.
     */
    private void initWidthPopup() {
        this.widthPopup = new PopupWindow(this.widthSelector, -2, -2);
        this.widthPopup.setOutsideTouchable(true);
        this.widthPopup.setBackgroundDrawable(this.dialogBackground);
        this.widthPopup.setOnDismissListener(new WidthPopupDismissListener(this));
        this.toolbar.setWidth(3);
    }

    /**
     * Rebuilds the eraser popup as createView does.
     */
    private void initEraserPopup() {
        EraserSelector eraserSelector = (EraserSelector) this.inflater.inflate(R.layout.whiteboard_erase_selector, (ViewGroup) null);
        Activity hostActivity = this.activity;
        eraserSelector.init();
        this.eraserPopup = new PopupWindow(eraserSelector, -2, -2);
        this.eraserPopup.setOutsideTouchable(true);
        this.eraserPopup.setBackgroundDrawable(new BitmapDrawable());
        this.eraserPopup.setOnDismissListener(new EraserPopupDismissListener(this));
    }

    /**
     * Rebuilds the insert-picture popup and reconnects its browse and resource signals to this
     * view.
     */
    private void initInsertPicPopup() {
        InsertPicSelector insertPicSelector = (InsertPicSelector) this.inflater.inflate(R.layout.whiteboard_insertpicselector, (ViewGroup) null);
        insertPicSelector.attach(this.activity);
        insertPicSelector.emptySignal.connect(this, "slotShowBrowseFileDlgToInsertPic");
        insertPicSelector.intSignal.connect(this, "slotInsertResourceSelected");
        this.insertPicPopup = new PopupWindow(insertPicSelector, -2, -2);
        this.insertPicPopup.setOutsideTouchable(true);
        this.insertPicPopup.setFocusable(true);
        this.insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
        this.insertPicPopup.setOnDismissListener(new InsertPicPopupDismissListener(this));
    }

    /**
     * Rebuilds the full-window load-picture popup and reconnects its signals.
     */
    private void initLoadPicPopup() {
        LoadPicForCanvasView loadPicView = (LoadPicForCanvasView) this.inflater.inflate(R.layout.whiteboard_loadpic_for_canvas, (ViewGroup) null);
        loadPicView.attach(this.activity);
        loadPicView.emptySignal.connect(this, "slotShowBrowseFileDlgToLoadPic");
        loadPicView.intSignal.connect(this, "slotLoadResourceSelected");
        this.loadPicPopup = new PopupWindow(loadPicView, -1, -1);
        this.loadPicPopup.setOutsideTouchable(true);
        this.loadPicPopup.setBackgroundDrawable(new BitmapDrawable());
        this.loadPicPopup.setFocusable(true);
        this.loadPicPopup.setOnDismissListener(new LoadPicPopupDismissListener(this));
    }

    /**
     * Rebuilds the finish popup, whose button runs slotFinishGraph.
     */
    private void initFinishPopup() {
        FinishOperateView finishView = (FinishOperateView) this.inflater.inflate(R.layout.whiteboard_finishoperateview, (ViewGroup) null);
        finishView.init();
        finishView.finishSignal.connect(this, "slotFinishGraph");
        this.finishPopup = new PopupWindow(finishView, -2, -2);
        this.finishPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public final void findViews() {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    /**
     * Receives a colour int from the selector or from the full picker. It updates the canvas and
     * toolbar swatch, then closes the popup, whose dismiss listener reselects the pen.
     */
    public final void slotCanvasGraphColorChanged(Integer color) {
        this.canvas.setPenColor(color.intValue());
        this.toolbar.setColor(color.intValue());
        this.colorPopup.dismiss();
    }

    /**
     * Closes the small popup first. Clearing the picker's earlier connections before connecting
     * keeps exactly one link to slotCanvasGraphColorChanged, however often the picker is opened.
     */
    public final void slotCanvasGraphMoreColor() {
        this.colorPopup.dismiss();
        this.colorPickerDialog.colorSelected.disconnectAll();
        this.colorPickerDialog.colorSelected.connect(this, "slotCanvasGraphColorChanged");
        this.colorPickerDialog.show();
    }

    /**
     * Acts only once per page change; on other redraws it does nothing.
     */
    public final void slotCanvasShow() {
        if (this.pendingShow) {
            // Non-empty text is taken as the image path that SaveCanvasTask stored. The text must
            // be non-null here.
            if (this.answerSheet != null && this.answerSheet.getText().length() > 0) {
                // resetCanvas marks the page modified, so the flag is cleared straight after:
                // loading a saved drawing is not an edit.
                this.resetCanvas();
                this.canvas.modified = false;
                this.canvas.insertPictureFileKeepTool(this.answerSheet.getText(), true);
            } else {
                this.canvas.clearDrawBuffer();
                this.canvas.setForegroundBitmap((Bitmap) null);
            }

            // Cleared so that later redraws do not reload the image and wipe new strokes.
            this.pendingShow = false;
            this.selectPen();
        }
    }

    /**
     * Each toolbar click first repaints the surface and leaves pan mode. Ids matched by no case do
     * nothing more.
     */
    public final void slotDrawBtnClicked(Integer buttonId) {
        this.canvas.drawToSurface((Rect) null);
        this.canvas.setPanMode(false);
        switch(buttonId) {
            case R.id.as_btn_pen:
                this.selectPen();
                break;
            // Same placement as showColorPopup: centred over the colour control, 30dp above the
            // toolbar.
            case R.id.as_btn_color:
                if (!this.colorPopup.isShowing()) {
                    ColorControl control = (ColorControl) this.hostPanel.getView().findViewById(R.id.as_btn_color);
                    Rect controlRect = new Rect(0, 0, 0, 0);
                    control.getGlobalVisibleRect(controlRect);
                    if (controlRect.top <= WhiteboardConstants.toolbarMargin) {
                        controlRect.top = WhiteboardConstants.toolbarMargin;
                    }

                    Rect toolbarRect = new Rect(0, 0, 0, 0);
                    this.toolbar.getView().getGlobalVisibleRect(toolbarRect);
                    this.colorPopup.getContentView().measure(0, 0);
                    int measuredWidth = this.colorPopup.getContentView().getMeasuredWidth();
                    int measuredHeight = this.colorPopup.getContentView().getMeasuredHeight();
                    this.colorPopup.showAtLocation(this.canvas, 0, controlRect.left - (measuredWidth - controlRect.width()) / 2, toolbarRect.top - measuredHeight - (int) (DensityUtil.ScreenMetrics.density * 30.0F));
                }
                break;
            // Same placement as showWidthPopup.
            case R.id.as_btn_width: {
                this.canvas.getHeight();
                WidthControl control = (WidthControl) this.hostPanel.getView().findViewById(R.id.as_btn_width);
                Rect controlRect = new Rect(0, 0, 0, 0);
                control.getGlobalVisibleRect(controlRect);
                if (controlRect.top <= WhiteboardConstants.toolbarMargin) {
                    controlRect.top = WhiteboardConstants.toolbarMargin;
                }

                Rect toolbarRect = new Rect(0, 0, 0, 0);
                this.toolbar.getView().getGlobalVisibleRect(toolbarRect);
                if (!this.widthPopup.isShowing()) {
                    this.widthPopup.getContentView().measure(0, 0);
                    int measuredWidth = this.widthPopup.getContentView().getMeasuredWidth();
                    int measuredHeight = this.widthPopup.getContentView().getMeasuredHeight();
                    this.widthPopup.showAtLocation(this.canvas, 0, controlRect.left - (measuredWidth - controlRect.width()) / 2, toolbarRect.top - measuredHeight - (int) (DensityUtil.ScreenMetrics.density * 30.0F));
                }
                break;
            }
            case R.id.as_btn_erase:
                this.selectEraser();
                break;
            case R.id.as_btn_insertImage: {
                this.canvas.setPanMode(false);
                this.canvas.cancelColorPick(false);
                Rect canvasRect = new Rect();
                this.canvas.getGlobalVisibleRect(canvasRect);
                if (!this.insertPicPopup.isShowing()) {
                    this.insertPicPopup.setWidth(this.canvas.getWidth());
                    this.insertPicPopup.setHeight(this.canvas.getHeight());
                    this.insertPicPopup.getContentView().requestLayout();
                    this.insertPicPopup.showAtLocation(this.canvas, 0, canvasRect.left, canvasRect.top);
                }

                this.toolbar.setToolChecked(R.id.as_btn_insertImage, true);
                this.toolbar.setToolChecked(R.id.as_btn_camera, false);
                this.toolbar.setToolChecked(R.id.as_btn_clear, false);
                this.selectPen();
                break;
            }
            case R.id.as_btn_camera:
                this.slotFinishGraph();
                this.toolbar.setToolChecked(R.id.as_btn_insertImage, false);
                this.toolbar.setToolChecked(R.id.as_btn_camera, true);
                this.toolbar.setToolChecked(R.id.as_btn_clear, false);
                this.cameraSignal.dispatch(new Object[0]);
                break;
            // Clearing waits for confirmation; Yes calls resetCanvas through ClearCanvasListener.
            case R.id.as_btn_clear:
                this.clearConfirmDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Closes the browser, then inserts the file exactly as a browser pick would.
     */
    public final void slotFileSelected(String path) {
        this.pictureBrowseDialog.dismiss();
        this.slotInsertPicSelected(path);
    }

    /**
     * The order is: close the popup, let the canvas complete its drawing, then select the pen.
     * finishDrawing, commitPage and the camera button all run this.
     */
    public final void slotFinishGraph() {
        this.finishPopup.dismiss();
        this.canvas.finishDrawing();
        this.selectPen();
    }

    public final void slotHideBrowseFileDlg() {
        this.pictureBrowseDialog.dismiss();
    }

    public final void slotHideFinishOperationView() {
        // Tolerates being called before createView has built the popup.
        if (this.finishPopup != null) {
            this.finishPopup.dismiss();
        }

    }

    /**
     * Marks the page modified so the next finish saves the inserted picture, and closes both the
     * insert popup and the browser, whichever one was used.
     */
    public final void slotInsertPicSelected(String path) {
        this.canvas.insertPictureFile(path);
        this.canvas.modified = true;
        this.insertPicPopup.dismiss();
        this.pictureBrowseDialog.dismiss();
    }

    /**
     * A resource that fails to decode leaves the canvas unchanged and the popups open.
     */
    public final void slotInsertResourceSelected(Integer resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), resourceId.intValue());
        if (bitmap != null) {
            this.canvas.insertPicture(bitmap);
            this.canvas.modified = true;
            this.insertPicPopup.dismiss();
            this.pictureBrowseDialog.dismiss();
        }
    }

    public final void slotLoadFileSelected(String path) {
        this.pictureBrowseDialog.dismiss();
    }

    public final void slotLoadResourceSelected(Integer resourceId) {
        this.loadPicPopup.dismiss();
    }

    /**
     * After this call canvas is null, so hideView, finishDrawing and the other users of canvas
     * must not run again. A second call skips the reset.
     */
    public final void slotMainActivityDestroy() {
        Log.i("Memory Leak Test", "FrmHandWrittingTabletView slotMainActivityDestroy ondestroy");
        if (this.canvas != null) {
            this.canvas.resetState();
            this.canvas = null;
        }

    }

    /**
     * Rebinds the shared browser to insertion, then closes the insert popup so the browser is the
     * only chooser on screen.
     */
    public final void slotShowBrowseFileDlgToInsertPic() {
        this.pictureBrowseDialog.pictureSelected.disconnectAll();
        this.pictureBrowseDialog.pictureSelected.connect(this, "slotInsertPicSelected");
        this.pictureBrowseDialog.showBrowser();
        this.insertPicPopup.dismiss();
    }

    /**
     * Rebinds the shared browser to loading, then closes the load popup.
     */
    public final void slotShowBrowseFileDlgToLoadPic() {
        this.pictureBrowseDialog.pictureSelected.disconnectAll();
        this.pictureBrowseDialog.pictureSelected.connect(this, "slotLoadFileSelected");
        this.pictureBrowseDialog.showBrowser();
        this.loadPicPopup.dismiss();
    }

    /**
     * The first event shows the finish popup at the point; later events move it, and -1 keeps its
     * current width and height.
     */
    public final void slotShowFinishOperationView(Point point) {
        if (!this.finishPopup.isShowing()) {
            this.finishPopup.showAtLocation(this.canvas, 0, point.x, point.y);
        } else {
            this.finishPopup.update(point.x, point.y, -1, -1);
        }

    }
}
