/*
 * Edits one handwritten answer on an 800x600 drawing surface. It offers pen, eraser, colour,
 * width, insert-picture and clear tools, a camera mode that swaps the canvas for a photo view, and
 * score controls. bindAnswerSheet takes a question, keeps its answer and score, and sets
 * pendingShow so that the next canvas redraw loads the answer's saved image file. Toolbar clicks
 * and signals from the canvas, selectors, dialogs and camera view come back into the
 * package-private and slot methods here, which all act on the shared answerCanvas and its modified
 * flag. saveSheetImage stores a thumbnail and, when the canvas changed, a new PNG whose path
 * becomes the answer text, then emits saveSignal; getContainer copies the answer and score back
 * onto the question. loadData and setupExtras use views found in setupListeners, so they must run
 * after it.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseView;
import belrenor.ui.DlgNativePictureBrowse;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.StyleButton;
import belrenor.ux.minibar.FileNameUtil;
import belrenor.ux.minibar.MinibarPanel;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.teacher.answersheet.BoardSurfaceView;
import belrenor.ux.teacher.answersheet.HandWrittingAnswer;
import belrenor.ux.teacher.answersheet.HandWrittingQuestion;
import belrenor.ux.whiteboard.ColorControl;
import belrenor.ux.whiteboard.ColorPickerDialog;
import belrenor.ux.whiteboard.ColorSelector;
import belrenor.ux.whiteboard.DrawType;
import belrenor.ux.whiteboard.FinishOperateView;
import belrenor.ux.whiteboard.InsertPicSelector;
import belrenor.ux.whiteboard.WhiteboardConstants;
import belrenor.ux.whiteboard.WidthControl;
import belrenor.ux.whiteboard.WidthSelector;

/**
 * Handwritten-answer canvas panel: manages the drawing canvas, toolbar, color/width selectors,
 * insert-picture popup, camera integration and score adjustment.
 */
public final class AnswerSheetCanvasPanel extends BaseView {

    /** View mode constants. */
    private static final int MODE_CAMERA = 0;
    /**
     * viewMode holds one of these two values; handleBackPressed checks it for MODE_CAMERA to
     * decide that back should return to the canvas.
     */
    private static final int MODE_CANVAS = 1;

    /** Signalled when the sheet is saved. */
    public EventDispatcher saveSignal = new EventDispatcher(new Class[0]);
    /** Signalled when editing is cancelled. */
    public EventDispatcher cancelSignal = new EventDispatcher(new Class[0]);
    /** Additional event signal of the panel. */
    public EventDispatcher extraSignal = new EventDispatcher(new Class[0]);

    /**
     * Starts in canvas mode; only showCanvasToolbar, showCameraToolbar and switchToCamera write
     * it.
     */
    int viewMode = MODE_CANVAS;
    boolean hasChanges;
    /**
     * Held here while editing and copied to the question only by getContainer; setScore keeps this
     * field and the label text in step.
     */
    int score;
    String savePath;

    /**
     * The answer the canvas edits. saveSheetImage writes the thumbnail and file path into it, and
     * slotCanvasShow reads its text as the image path to load.
     */
    HandWrittingAnswer sheetItem;
    /**
     * The bound question, kept so getContainer can put the edited answer and score back onto it.
     */
    private HandWrittingQuestion answerSheet;

    /**
     * Created in setupListeners with an 800x600 buffer and set to null by releaseCanvas; its
     * modified flag decides whether saveSheetImage writes a new file.
     */
    BoardSurfaceView answerCanvas;
    Handler handler = new ProgressStepHandler(this);
    /**
     * Shared by the colour and width popups, so it is loaded before createColorPopup runs.
     */
    private Drawable popupBackground;
    private String scoreFormat;
    private String doneText;
    private String cancelText;
    private String deleteText;

    // Canvas + camera view containers
    private FrameLayout canvasFrame;
    /**
     * Its view is stacked over the canvas in canvasFrame and is shown or hidden by the mode
     * switches.
     */
    HandWritingCameraView cameraController;

    // ---- Canvas toolbar objects -------------------------------------------------
    LinearLayout canvasToolbar;
    private NoTextImageBtn cameraButton;
    NoTextImageBtn penButton;
    ColorControl colorButton;
    WidthControl widthButton;
    NoTextImageBtn eraseButton;
    NoTextImageBtn insertImageButton;
    private NoTextImageBtn clearButton;

    /** Stroke width used by the eraser. */
    int eraserWidth;

    // ---- Score controls ---------------------------------------------------------
    NoTextImageBtn scoreMinusButton;
    private TextView scoreTag;
    NoTextImageBtn scorePlusButton;

    // ---- Bottom buttons ---------------------------------------------------------
    private StyleButton doneButton;
    private StyleButton cancelButton;
    private StyleButton deleteButton;

    // ---- Camera toolbar ---------------------------------------------------------
    LinearLayout cameraToolbar;
    private StyleButton takePicOkButton;
    private StyleButton takePicCancelButton;

    // ---- Popups / dialogs -------------------------------------------------------
    PopupWindow colorPopup;
    PopupWindow widthPopup;
    PopupWindow insertPicPopup;
    /**
     * Built once in setupListeners; Yes goes to SaveDialogClickListener2, No only closes it, and
     * back or an outside touch cancels it.
     */
    AlertDialog clearConfirmDialog;

    private ColorSelector colorSelector;
    private ColorPickerDialog colorDialog;
    /** Set by bindAnswerSheet, cleared once slotCanvasShow has put the question's drawing up. */
    private boolean pendingShow;
    private WidthSelector widthSelector;
    private DlgNativePictureBrowse pictureBrowseDlg;
    private PopupWindow finishOperatePopup;

    public AnswerSheetCanvasPanel(Activity activity, ViewGroup parentPanel, ViewGroup whiteBoardPanel) {
        super(activity, parentPanel, whiteBoardPanel);
    }

    // ============================================================================
    // View texts
    // ============================================================================

    @Override
    public final void setupViews() {
        // scoreFormat is used as a format pattern by setScore and as a plain label prefix by
        // setupExtras.
        scoreFormat = resources.getString(R.string.answersheet_maker_score);
        doneText = resources.getString(R.string.btn_done);
        cancelText = resources.getString(R.string.btn_cancel);
        deleteText = resources.getString(R.string.btn_delete);
        // Built from the handwriting directory plus a generated unique png name, once per setup.
        savePath = AnswerSheetUtils.handwritingDir + "/" + FileNameUtil.uniqueFileName("png");
    }

    // ============================================================================
    // Data binding
    // ============================================================================

    /** Inserts the given bitmap into the canvas and marks it modified. */
    public void setBackgroundImage(Bitmap image) {
        // A null image is ignored, so a camera result without a bitmap leaves both the canvas and
        // its modified flag unchanged.
        if (image != null) {
            answerCanvas.insertPicture(image);
            answerCanvas.modified = true;
        }
    }

    /** Binds the handwriting sheet element to this editor. */
    public void bindAnswerSheet(HandWrittingQuestion sheetItem) {
        // Both references are kept: answerSheet receives the final answer and score in
        // getContainer, and sheetItem is the answer the canvas edits.
        this.answerSheet = sheetItem;
        this.sheetItem = sheetItem.getAnswer().asOtherAnswer();
        // The bound question's drawing is put on the canvas by the next slotCanvasShow.
        this.pendingShow = true;

        // setScore updates both the score field and the label text.
        setScore((int) answerSheet.getScore());

        // Every bind resets the tool to a black pen, whatever was chosen for the previous sheet.
        selectPen();
        answerCanvas.setPenColor(Color.BLACK);
        colorButton.setColor(Color.BLACK);

        // Cleared last, after the tool setup, so a freshly bound sheet counts as unedited and
        // saveSheetImage writes no file unless the user changes the canvas.
        answerCanvas.modified = false;
    }

    // ============================================================================
    // View creation
    // ============================================================================

    @Override
    public final void setupListeners() {
        // The canvas frame is looked up in container, while every other control comes from
        // contentContainer.
        canvasFrame = (FrameLayout) container.findViewById(R.id.as_frmcanvas);

        // Look up toolbar + control buttons
        canvasToolbar = (LinearLayout) contentContainer.findViewById(R.id.layoutCanvasToolbar);
        penButton = (NoTextImageBtn) contentContainer.findViewById(R.id.as_btn_pen);
        colorButton = (ColorControl) contentContainer.findViewById(R.id.as_btn_color);
        widthButton = (WidthControl) contentContainer.findViewById(R.id.as_btn_width);
        eraseButton = (NoTextImageBtn) contentContainer.findViewById(R.id.as_btn_erase);
        insertImageButton = (NoTextImageBtn) contentContainer.findViewById(R.id.as_btn_insertImage);
        cameraButton = (NoTextImageBtn) contentContainer.findViewById(R.id.as_btn_camera);
        clearButton = (NoTextImageBtn) contentContainer.findViewById(R.id.as_btn_clear);

        scoreMinusButton = (NoTextImageBtn) contentContainer.findViewById(R.id.score_minus);
        scoreTag = (TextView) contentContainer.findViewById(R.id.score_tag);
        scorePlusButton = (NoTextImageBtn) contentContainer.findViewById(R.id.score_plus);

        doneButton = (StyleButton) contentContainer.findViewById(R.id.as_btn_done);
        cancelButton = (StyleButton) contentContainer.findViewById(R.id.as_btn_cancel);
        deleteButton = (StyleButton) contentContainer.findViewById(R.id.as_btn_delete);

        cameraToolbar = (LinearLayout) contentContainer.findViewById(R.id.layoutCamerToolbar);
        takePicOkButton = (StyleButton) contentContainer.findViewById(R.id.btnTakePicOK);
        takePicCancelButton = (StyleButton) contentContainer.findViewById(R.id.btnTakePicCancel);

        // Set up the canvas
        answerCanvas = new BoardSurfaceView(activity, 800, 600);

        // Needed by the colour popup and the width popup built just below.
        popupBackground = activity.getResources().getDrawable(R.drawable.answer_sheet_handwritting_dlg);

        createColorPopup();

        // Create the width popup
        widthSelector = (WidthSelector) inflater.inflate(R.layout.whiteboard_widthselector, null);
        widthSelector.bindListener(new ScaleSelectListener(this));
        // Width options for the handwriting canvas
        int[] widths = {2, 4, 6, 8};
        widthSelector.applyWidths(widths, 4);

        widthPopup = new PopupWindow(widthSelector, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        widthPopup.setOutsideTouchable(true);
        widthPopup.setBackgroundDrawable(popupBackground);
        widthPopup.setOnDismissListener(new OPopupDismissListener(this));

        // Select the default pen width
        widthButton.selectIndex(1);
        // Index 1 of widths is 4, which matches the default tool width set in setupExtras; the
        // eraser is five times that, 4 * 5 = 20.
        eraserWidth = widths[1] * 5;

        // Create the insert-picture popup
        pictureBrowseDlg = DlgNativePictureBrowse.newInstance(activity);

        createInsertPicPopup();

        // Create the clear-canvas confirmation dialog
        AlertDialog.Builder dlgBuilder = MinibarPanel.createDialogBuilder(activity);
        dlgBuilder.setTitle(resources.getString(R.string.dlg_confirm_clear_canvas_title));
        dlgBuilder.setMessage(resources.getString(R.string.dlg_confirm_clear_canvas));
        dlgBuilder.setPositiveButton(resources.getString(R.string.btn_yes), new SaveDialogClickListener2(this));
        dlgBuilder.setNegativeButton(resources.getString(R.string.btn_no), null);

        clearConfirmDialog = dlgBuilder.create();
        clearConfirmDialog.setCancelable(true);
        clearConfirmDialog.setCanceledOnTouchOutside(true);

        // Create the camera input view
        ViewGroup rcameraview = (ViewGroup) inflater.inflate(R.layout.answersheet_maker_handwritting_camera_view, null);
        cameraController = new HandWritingCameraView(activity, rcameraview);

        // Create the image-finished-operation view popup
        FinishOperateView finishOperateView = (FinishOperateView) inflater
                .inflate(R.layout.whiteboard_finishoperateview, null);
        finishOperateView.init();
        // finishSignal ends the current graphic through slotFinishGraph.
        finishOperateView.finishSignal.connect(this, "slotFinishGraph");
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of its content.
        finishOperatePopup = new PopupWindow(finishOperateView, -2, -2);
        finishOperatePopup.setBackgroundDrawable(new BitmapDrawable());

        // Associate the canvas with the container
        ViewParent parent = answerCanvas.getParent();
        // A view can have only one parent, so the canvas is detached from any earlier one before
        // canvasFrame.addView below; adding a view that is still attached throws
        // IllegalStateException.
        if (parent != null) {
            ((ViewGroup) parent).removeView(answerCanvas);
        }

        answerCanvas.drawToSurface((Rect) null);

        // The camera view gets the same 800x600 size as the canvas buffers.
        cameraController.resizeCanvas(800, 600);
        // Slots are connected by their method-name strings, so renaming slotCameraDone or
        // slotCameraCancle requires changing these strings too.
        cameraController.onPhotoSaved.connect(this, "slotCameraDone");
        cameraController.onClose.connect(this, "slotCameraCancle");

        answerCanvas.initBuffers(800, 600);
        // The canvas is added before the camera view, so in the FrameLayout the camera view is
        // drawn on top of it.
        canvasFrame.addView(answerCanvas);
        canvasFrame.addView(cameraController.getView());

        // Starts in canvas mode: the canvas and its toolbar are visible, and the camera view and
        // camera toolbar are hidden.
        showCanvasToolbar();
    }

    // ============================================================================
    // Listeners
    // ============================================================================

    @Override
    public final void loadData() {
        // Every field used here is filled by the lookups in setupListeners; each listener receives
        // this panel.
        penButton.setOnClickListener(new PenClickListener(this));
        colorButton.setOnClickListener(new SubmitClickListener2(this));
        widthButton.setOnClickListener(new ResetProgressClickListener(this));
        eraseButton.setOnClickListener(new ApplyClickListener(this));
        insertImageButton.setOnClickListener(new ConfirmClickListener2(this));
        cameraButton.setOnClickListener(new CaptureClickListener(this));
        clearButton.setOnClickListener(new RefreshClickListener(this));

        scoreMinusButton.setOnTouchListener(new DecrementTouchListener(this));
        scorePlusButton.setOnTouchListener(new IncrementTouchListener(this));

        doneButton.setOnClickListener(new SaveClickListener2(this));
        cancelButton.setOnClickListener(new CancelClickListener2(this));
        deleteButton.setOnClickListener(new HeaderClickListener(this));

        takePicOkButton.setOnClickListener(new SaveClickListener3(this));
        takePicCancelButton.setOnClickListener(new ResetClickListener(this));

        // The three canvas signals are wired by slot name. A scroll shows the finish popup at a
        // point, a tool change hides it, and each redraw reaches slotCanvasShow, which loads an
        // image only while pendingShow is set.
        answerCanvas.scrollToMethod.connect(this, "slotShowFinishOperationView");
        answerCanvas.toolChangedMethod.connect(this, "slotHideFinishOperationView");
        answerCanvas.redrawMethod.connect(this, "slotCanvasShow");
    }

    @Override
    public final void setupExtras() {
        // Shows the raw scoreFormat text with a colon; any later setScore call replaces it with
        // the formatted score.
        scoreTag.setText(scoreFormat + ": ");
        doneButton.setText(doneText);
        cancelButton.setText(cancelText);
        deleteButton.setText(deleteText);
        takePicOkButton.setText(doneText);
        takePicCancelButton.setText(cancelText);

        // Default drawing state
        answerCanvas.setDrawType(DrawType.DT_NORMALPEN);
        // Width 4 matches the width button's preselected index 1.
        answerCanvas.setToolWidth(4);
        answerCanvas.setPenColor(Color.BLACK);
        colorButton.setColor(Color.BLACK);

        // Cleared so that the default tool setup above is not treated as an edit.
        answerCanvas.modified = false;
    }

    // ============================================================================
    // Helper methods
    // ============================================================================

    /** Returns the sheet element with the latest edits applied. */
    public HandWrittingQuestion getContainer() {
        // Changes and returns the bound question itself, so bindAnswerSheet must have run first.
        // The answer carries whatever the last saveSheetImage wrote, and the score is the one
        // shown in the label.
        answerSheet.setAnswer(sheetItem);
        answerSheet.setScore(score);
        return answerSheet;
    }

    /** Shows the content panels. */
    public void showView() {
        container.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        answerCanvas.setVisibility(View.VISIBLE);
    }

    /** Hides the content panels. */
    public void hideView() {
        // GONE takes the panels out of the layout, not just out of sight.
        container.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        answerCanvas.setVisibility(View.GONE);
    }

    /** Handles the back key. Returns true if the operation was handled here. */
    public boolean handleBackPressed() {
        // At most one thing closes per back press, checked in this order: colour, width,
        // insert-picture and finish popups, then camera mode back to the canvas.
        if (colorPopup.isShowing()) {
            colorPopup.dismiss();
        } else if (widthPopup.isShowing()) {
            widthPopup.dismiss();
        } else if (insertPicPopup.isShowing()) {
            insertPicPopup.dismiss();
        } else if (finishOperatePopup.isShowing()) {
            finishOperatePopup.dismiss();
        } else if (viewMode == MODE_CAMERA) {
            showCanvasToolbar();
        } else {
            // Nothing in this panel was open, so the caller handles the back key.
            return false;
        }

        return true;
    }

    /** Releases the canvas resources. */
    public void releaseCanvas() {
        // Guarded, so a repeated call does nothing.
        if (answerCanvas != null) {
            answerCanvas.resetState();
            answerCanvas = null;
        }
    }

    /** Sets the current score. */
    void setScore(int newScore) {
        score = newScore;
        // scoreFormat is used as a java.util.Formatter pattern with the score as its only
        // argument.
        scoreTag.setText(String.format(scoreFormat, newScore));
    }

    /** Sets the canvas size. */
    private void setCanvasSize(int width, int height) {
        // Rebuilds the canvas buffers at the given size, as setupListeners does with 800x600.
        answerCanvas.initBuffers(width, height);
    }

    /** Switches to the camera view. */
    private void showCameraToolbar() {
        // INVISIBLE, unlike GONE, keeps the canvas in the layout at its size while the camera view
        // covers the frame.
        answerCanvas.setVisibility(View.INVISIBLE);

        canvasToolbar.setVisibility(View.GONE);
        cameraController.show();
        cameraToolbar.setVisibility(View.VISIBLE);

        viewMode = MODE_CAMERA;
    }

    /** Finishes the current graphic and switches to the camera view. */
    void switchToCamera() {
        // Ends any graphic in progress and dismisses the finish popup before the canvas is hidden,
        // which also leaves the pen selected for the return to the canvas.
        slotFinishGraph();
        answerCanvas.setVisibility(View.INVISIBLE);

        canvasToolbar.setVisibility(View.GONE);
        cameraController.show();
        cameraToolbar.setVisibility(View.VISIBLE);

        viewMode = MODE_CAMERA;
    }

    /**
     * Saves pending edits and leaves camera mode. Returns false if the camera view was visible.
     */
    private boolean closeCameraIfVisible() {
        // Pending canvas edits are written before the mode check, so they are saved whether or not
        // the camera was showing.
        if (answerCanvas.modified) {
            saveSheetImage();
        }

        boolean result = true;

        // Decides by the camera view's visibility, not by viewMode.
        if (cameraController.getView().getVisibility() == View.VISIBLE) {
            showCanvasToolbar();
            return false;
        }

        return result;
    }

    /** Switches to the canvas view. */
    private void showCanvasToolbar() {
        answerCanvas.setVisibility(View.VISIBLE);

        canvasToolbar.setVisibility(View.VISIBLE);
        cameraController.hide();
        cameraToolbar.setVisibility(View.GONE);

        viewMode = MODE_CANVAS;
    }

    private void dismissPopups() {
        // Only the width and colour popups are closed; the insert-picture and finish popups are
        // left as they are.
        widthPopup.dismiss();
        colorPopup.dismiss();
    }

    // ============================================================================
    // Popup creation and placement
    // ============================================================================

    /** Creates the width selection popup. */
    private void createWidthPopup() {
        // Repeats the width-popup setup done in setupListeners, including preselecting index 1 and
        // setting the eraser width to 20.
        widthSelector = (WidthSelector) inflater.inflate(R.layout.whiteboard_widthselector, null);
        widthSelector.bindListener(new ScaleSelectListener(this));
        int[] widths = {2, 4, 6, 8};
        widthSelector.applyWidths(widths, 4);

        widthPopup = new PopupWindow(widthSelector, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        widthPopup.setOutsideTouchable(true);
        widthPopup.setBackgroundDrawable(popupBackground);
        widthPopup.setOnDismissListener(new OPopupDismissListener(this));

        widthButton.selectIndex(1);
        eraserWidth = widths[1] * 5;
    }

    /** Creates the clear-canvas confirmation dialog. */
    private void createClearConfirmDialog() {
        AlertDialog.Builder dlgBuilder = MinibarPanel.createDialogBuilder(activity);
        dlgBuilder.setTitle(resources.getString(R.string.dlg_confirm_clear_canvas_title));
        dlgBuilder.setMessage(resources.getString(R.string.dlg_confirm_clear_canvas));
        dlgBuilder.setPositiveButton(resources.getString(R.string.btn_yes), new SaveDialogClickListener2(this));
        dlgBuilder.setNegativeButton(resources.getString(R.string.btn_no), null);

        clearConfirmDialog = dlgBuilder.create();
        clearConfirmDialog.setCancelable(true);
        clearConfirmDialog.setCanceledOnTouchOutside(true);
    }

    /** Creates the camera input view. */
    private void createCameraView() {
        ViewGroup rcameraview = (ViewGroup) inflater.inflate(R.layout.answersheet_maker_handwritting_camera_view, null);
        // The camera controller wraps the inflated camera layout, as in setupListeners.
        cameraController = new HandWritingCameraView(activity, rcameraview);
    }

    /** Creates the finish-operation popup. */
    private void createFinishOperatePopup() {
        FinishOperateView finishOperateView = (FinishOperateView) inflater
                .inflate(R.layout.whiteboard_finishoperateview, null);
        finishOperateView.init();
        // Connects the finish view's signal to slotFinishGraph by name, the same wiring
        // setupListeners does.
        finishOperateView.finishSignal.connect(this, "slotFinishGraph");
        finishOperatePopup = new PopupWindow(finishOperateView, -2, -2);
        finishOperatePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /** Shows the colour popup above the toolbar, or hides it if it is showing. */
    void toggleColorPopup() {
        if (!colorPopup.isShowing()) {
            Rect buttonRect = new Rect(0, 0, 0, 0);
            colorButton.getGlobalVisibleRect(buttonRect);
            if (buttonRect.top <= WhiteboardConstants.toolbarMargin) {
                buttonRect.top = WhiteboardConstants.toolbarMargin;
            }
            Rect toolbarRect = new Rect(0, 0, 0, 0);
            contentContainer.getGlobalVisibleRect(toolbarRect);
            // measure(0, 0) passes unspecified specs, so the content reports its natural size
            // before it is shown.
            colorPopup.getContentView().measure(0, 0);
            int measuredWidth = colorPopup.getContentView().getMeasuredWidth();
            int measuredHeight = colorPopup.getContentView().getMeasuredHeight();
            // x centres the popup over the colour button: with button left 100, button width 40
            // and popup width 200, x = 100 - (200 - 40) / 2 = 20, and both centres sit at 120. y
            // puts the popup's bottom 30 dp above the top of contentContainer, converted with the
            // screen density (60 px at density 2).
            colorPopup.showAtLocation(answerCanvas, Gravity.NO_GRAVITY,
                    buttonRect.left - (measuredWidth - buttonRect.width()) / 2,
                    toolbarRect.top - measuredHeight - (int) (30.0F * DensityUtil.ScreenMetrics.density));
        } else {
            colorPopup.dismiss();
        }
    }

    /** Shows the width popup above the toolbar, or hides it if it is showing. */
    void toggleWidthPopup() {
        Rect buttonRect = new Rect(0, 0, 0, 0);
        widthButton.getGlobalVisibleRect(buttonRect);
        if (buttonRect.top <= WhiteboardConstants.toolbarMargin) {
            buttonRect.top = WhiteboardConstants.toolbarMargin;
        }
        Rect toolbarRect = new Rect(0, 0, 0, 0);
        contentContainer.getGlobalVisibleRect(toolbarRect);
        if (!widthPopup.isShowing()) {
            widthPopup.getContentView().measure(0, 0);
            int measuredWidth = widthPopup.getContentView().getMeasuredWidth();
            int measuredHeight = widthPopup.getContentView().getMeasuredHeight();
            // Same placement as the colour popup: centred on the width button, with its bottom 30
            // dp above contentContainer.
            widthPopup.showAtLocation(answerCanvas, Gravity.NO_GRAVITY,
                    buttonRect.left - (measuredWidth - buttonRect.width()) / 2,
                    toolbarRect.top - measuredHeight - (int) (30.0F * DensityUtil.ScreenMetrics.density));
        } else {
            widthPopup.dismiss();
        }
    }

    /** Shows the insert-picture popup over the canvas, or hides it if it is showing. */
    void toggleInsertPicPopup() {
        // Pan mode and any colour pick are turned off before the picture menu opens.
        answerCanvas.setPanMode(false);
        answerCanvas.cancelColorPick(false);
        Rect canvasRect = new Rect();
        answerCanvas.getGlobalVisibleRect(canvasRect);
        if (!insertPicPopup.isShowing()) {
            // Sized to the canvas and placed at the canvas's top-left screen position, so the menu
            // covers the canvas exactly.
            insertPicPopup.setWidth(answerCanvas.getWidth());
            insertPicPopup.setHeight(answerCanvas.getHeight());
            insertPicPopup.getContentView().requestLayout();
            insertPicPopup.showAtLocation(answerCanvas, Gravity.NO_GRAVITY, canvasRect.left, canvasRect.top);
            insertImageButton.setChecked(true);
            // An active eraser is replaced by the pen when the menu opens.
            if (eraseButton.isChecked()) {
                selectPen();
            }
        } else {
            insertPicPopup.dismiss();
        }
    }

    // ============================================================================
    // Canvas tools
    // ============================================================================

    /** Resets the canvas contents. */
    final void resetCanvas() {
        // Clears both the stroke buffer and the foreground picture. modified is set so that the
        // emptied canvas is written by the next save; slotCanvasShow clears the flag again when it
        // is only loading.
        answerCanvas.clearDrawBuffer();
        answerCanvas.setForegroundBitmap(null);
        answerCanvas.modified = true;
    }

    /** Selects the pen tool. */
    final void selectPen() {
        answerCanvas.setDrawType(DrawType.DT_NORMALPEN);

        penButton.setChecked(true);
        eraseButton.setChecked(false);
    }

    /** Selects the eraser tool. */
    void selectEraser() {
        // The eraser width is applied each time the eraser is chosen; with the default widths it
        // is 20.
        answerCanvas.setPenWidth(eraserWidth);
        answerCanvas.setDrawType(DrawType.DT_ERASER);

        penButton.setChecked(false);
        eraseButton.setChecked(true);
    }

    /** Shows the clear-canvas confirmation dialog. */
    void showClearConfirm() {
        // Nothing is cleared here; clearing happens only if the dialog's Yes listener acts.
        clearConfirmDialog.show();
    }

    /** Saves the canvas contents into a unique image file and records its path. */
    final void saveSheetImage() {
        // The composite is redrawn and the current drawing finished before the bitmap is read, so
        // the saved image includes the latest strokes.
        answerCanvas.redrawComposite();
        answerCanvas.finishDrawing();

        // Scaled-down thumbnail for the answer element
        Bitmap saved = Bitmap.createScaledBitmap(answerCanvas.getCompositeBitmap(), 160, 120, true);
        // The thumbnail is 160x120, a fifth of 800x600 in each dimension, which keeps the 4:3
        // shape. It replaces the answer's image on every call, even when nothing changed or the
        // file write below fails.
        sheetItem.setImage(saved);

        // Generate a unique filename
        if (answerCanvas.modified) {
            // Each save that writes gets a new unique name, so an earlier file is not overwritten
            // and the answer text points at the newest one.
            String pngFileName = FileNameUtil.uniqueFileName("png");
            String filePath = AnswerSheetUtils.handwritingDir + "/" + pngFileName;

            try {
                AnswerSheetUtils.saveBitmap(answerCanvas.getCompositeBitmap(), filePath);
            } catch (IOException e) {
                e.printStackTrace();
                // The answer keeps its last file and the drawing stays on the canvas, unsaved.
                Toast.makeText(activity, R.string.error_1_16, Toast.LENGTH_SHORT).show();
                return;
            }

            // Reached only after a successful write; clearing modified means that saving again
            // without further edits writes no file.
            sheetItem.setText(filePath);
            answerCanvas.modified = false;
        }
        // Emitted on every save that wrote its file, and when nothing was modified and no file
        // was written.
        saveSignal.dispatch(new Object[0]);
    }

    // ============================================================================
    // Signal slots
    // ============================================================================

    /** Restores the saved handwriting image, if any, when the canvas is shown. */
    public void slotCanvasShow() {
        // Every repaint of the surface signals here; only the first after bindAnswerSheet loads.
        if (!pendingShow) {
            return;
        }
        pendingShow = false;
        // A non-empty answer text is taken as the path of the saved image; getText must not return
        // null here.
        if (sheetItem != null && sheetItem.getText().length() > 0) {
            // resetCanvas marks the canvas modified, so the flag is cleared right after; loading
            // the saved picture must not count as an edit.
            resetCanvas();
            answerCanvas.modified = false;
            answerCanvas.insertPictureFileKeepTool(sheetItem.getText(), true);
        } else {
            // With no saved image, the canvas is emptied without touching modified.
            answerCanvas.clearDrawBuffer();
            answerCanvas.setForegroundBitmap(null);
        }

        // Pen mode is forced after either branch, whatever tool the loading left set.
        answerCanvas.setDrawType(DrawType.DT_NORMALPEN);
    }

    /** Called when the camera capture finishes. */
    public void slotCameraDone(Bitmap image) {
        // The canvas comes back before the photo is inserted; slotFinishGraph then ends that
        // graphic and reselects the pen. A null image inserts nothing.
        showCanvasToolbar();
        setBackgroundImage(image);
        slotFinishGraph();
    }

    /** Called when the camera is cancelled. */
    public void slotCameraCancle() {
        // Returns to the canvas with nothing inserted and the modified flag unchanged.
        showCanvasToolbar();
    }

    /** Creates the colour selection popup. */
    private void createColorPopup() {
        // Must run after answerCanvas and colorButton exist, since it sets black on both.
        colorSelector = (ColorSelector) inflater.inflate(R.layout.whiteboard_colorselector, null);
        colorSelector.attachTo(activity);
        colorSelector.colorEvent.connect(this, "slotCanvasGraphColorChanged");
        colorSelector.emptyEvent.connect(this, "slotCanvasGraphMoreColor");

        colorDialog = ColorPickerDialog.create(activity);

        colorPopup = new PopupWindow(colorSelector, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPopup.setOutsideTouchable(true);
        colorPopup.setBackgroundDrawable(popupBackground);

        // Select black by default
        colorSelector.selectColor(Color.BLACK);
        // The selector, the button and the canvas are all set to black, so the three agree before
        // the user's first choice.
        colorButton.setColor(Color.BLACK);
        answerCanvas.setPenColor(Color.BLACK);

        colorPopup.setOnDismissListener(new NPopupDismissListener(this));
    }

    /** Called when a colour is selected. */
    public void slotCanvasGraphColorChanged(Integer color) {
        // Shared by the colour selector and the colour picker dialog; a choice updates the canvas
        // pen and the button swatch, then closes the popup.
        answerCanvas.setPenColor(color);
        colorButton.setColor(color);
        colorPopup.dismiss();
    }

    /** Called when "more colours" is clicked. */
    public void slotCanvasGraphMoreColor() {
        colorPopup.dismiss();

        // Old connections are dropped first; otherwise each opening would add one more, and a
        // single choice would call the slot several times.
        colorDialog.colorSelected.disconnectAll();
        colorDialog.colorSelected.connect(this, "slotCanvasGraphColorChanged");
        colorDialog.setAutoDismiss(true);
        colorDialog.show();
    }

    /** Creates the insert-image popup menu. */
    private void createInsertPicPopup() {
        InsertPicSelector menu = (InsertPicSelector) inflater.inflate(R.layout.whiteboard_insertpicselector, null);
        menu.attach(activity);
        // emptySignal opens the file browser, and intSignal carries a drawable resource id.
        menu.emptySignal.connect(this, "slotShowBrowseFileDlgToInsertPic");
        menu.intSignal.connect(this, "slotInsertResourceSelected");

        insertPicPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        insertPicPopup.setOutsideTouchable(true);
        // Focusable, so the popup receives key events while it is shown.
        insertPicPopup.setFocusable(true);
        insertPicPopup.setBackgroundDrawable(new BitmapDrawable());
        insertPicPopup.setOnDismissListener(new QPopupDismissListener(this));
    }

    /** Shows the file selection dialog for inserting an image. */
    public void slotShowBrowseFileDlgToInsertPic() {
        // Earlier connections are dropped so that one selection reaches slotInsertPicSelected only
        // once.
        pictureBrowseDlg.pictureSelected.disconnectAll();
        pictureBrowseDlg.pictureSelected.connect(this, "slotInsertPicSelected");
        pictureBrowseDlg.showBrowser();
        insertPicPopup.dismiss();
    }

    /** Called when a local image file is selected. */
    public void slotInsertPicSelected(String fileName) {
        // Marked modified so the next save writes a new file; the menu and the browser are both
        // closed.
        answerCanvas.insertPictureFile(fileName);
        answerCanvas.modified = true;

        insertPicPopup.dismiss();
        pictureBrowseDlg.dismiss();
    }

    /** Called when a bundled resource image is selected. */
    public void slotInsertResourceSelected(Integer drawableId) {
        // decodeResource returns null when the resource cannot be decoded; in that case nothing is
        // inserted and the popups stay open.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);

        if (bitmap != null) {
            answerCanvas.insertPicture(bitmap);
            answerCanvas.modified = true;

            insertPicPopup.dismiss();
            pictureBrowseDlg.dismiss();
        }
    }

    /** Called to show the finish-operation button view. */
    public void slotShowFinishOperationView(Point p) {
        // The first signal shows the popup at the point, and later ones move it; -1 for width and
        // height keeps its current size.
        if (!finishOperatePopup.isShowing()) {
            finishOperatePopup.showAtLocation(answerCanvas, Gravity.NO_GRAVITY, p.x, p.y);
        } else {
            finishOperatePopup.update(p.x, p.y, -1, -1);
        }
    }

    /** Called to hide the finish-operation button view. */
    public void slotHideFinishOperationView() {
        // Null-checked before dismissing, unlike the other popups here.
        if (finishOperatePopup != null) {
            finishOperatePopup.dismiss();
        }
    }

    /** Called when a graphic edit finishes. */
    public void slotFinishGraph() {
        // Dismisses the popup, then has the canvas end the current graphic, then makes the pen the
        // tool; switchToCamera and slotCameraDone both rely on this sequence.
        finishOperatePopup.dismiss();
        answerCanvas.finishDrawing();

        selectPen();
    }
}
