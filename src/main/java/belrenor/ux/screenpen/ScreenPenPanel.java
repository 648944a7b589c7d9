/*
 * Hosts the screen-pen drawing board and the popups around it: a draggable floating button, a
 * toolbar popup that opens under it, and width and color selectors that open under the matching
 * toolbar controls. Setup is deferred: createView posts ScreenPenStartTask, which posts
 * ScreenPenInitTask, which calls initPanels and then shows the floating button over the board.
 * Toolbar clicks reach slotDrawBtnClicked as view ids and become a pen type on the board, a
 * capture, an exit signal or a selector popup. The toolbarShown flag is shared with PopupShowTask,
 * and both it and slotFloatBtnClick toggle it.
 */
package belrenor.ux.screenpen;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.BarMath;

public final class ScreenPenPanel extends BaseController {
	/**
	 * Created in initPanels, so it is null until the deferred setup has run; slotSufaceSizeChange
	 * checks for that.
	 */
	public DraggableToolButton floatButton;
	PopupWindow floatPopup;
	DrawToolbar drawBar;
	PopupWindow toolbarPopup;
	PopupWindow widthPopup;
	PopupWindow colorPopup;
	/**
	 * The drawing board; it is also the parent view passed to every showAtLocation call here.
	 */
	ScreenPenBoard canvas;
	/**
	 * Toggled by slotFloatBtnClick and PopupShowTask; slotFloatBtnClick opens the toolbar when the
	 * toggle yields true and dismisses it otherwise.
	 */
	boolean toolbarShown = false;
	/**
	 * Carries no arguments; fired when the toolbar's exit button is pressed.
	 */
	public EventDispatcher exitSignal = new EventDispatcher(new Class[0]);
	private DrawTool drawMode;
	/**
	 * Created on the first capture and reused for later ones.
	 */
	private BarMath captureSaver;
	private FrameLayout canvasFrame;

	public ScreenPenPanel(Activity activity) {
		super(activity);
		this.canvas = new ScreenPenBoard(activity);
		// -2 is WRAP_CONTENT for both width and height, as in the PopupWindow sizes below.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		this.canvasFrame.addView(this.canvas, params);
	}

	@Override
	public final void createView() {
		this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_screenpen, null);
		// Setup is posted to the root view rather than run here; the chain ends in
		// ScreenPenInitTask.run, which calls initPanels.
		this.rootView.post(new ScreenPenStartTask(this));
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	@Override
	public final void onVisibilityChanged(boolean active) {
	}

	@Override
	public final void findViews() {
		this.canvasFrame = (FrameLayout) this.rootView.findViewById(R.id.sb_frmcanvas);
	}

	@Override
	public final void bindListeners() {
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void onDestroy() {
	}

	/**
	 * Depends on initPanels having run, since floatPopup is only created there.
	 */
	public final void hideDrawing() {
		this.floatPopup.dismiss();
		this.canvas.hideFinishView();
	}

	private void bindCanvasFrame() {
		this.canvasFrame = (FrameLayout) this.rootView.findViewById(R.id.sb_frmcanvas);
	}

	/**
	 * BitmapFactory returns null for a file it cannot decode, and then the current background is
	 * left unchanged.
	 */
	private void loadBackgroundImage(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			this.canvas.setBackgroundBitmap(bitmap);
		}
	}

	/**
	 * Builds the toolbar, the floating button and all popups, and connects their signals; any slot
	 * or popup method dereferences fields set here, so this must run first. Slots are named by
	 * string, so renaming slotFloatBtnClick or its peers needs a matching change in these connect
	 * calls.
	 */
	void initPanels() {
		this.drawBar = new DrawToolbar(this.activity);
		this.floatButton = new DraggableToolButton(this.activity);
		this.floatButton.clickSignal.connect(this, "slotFloatBtnClick");
		this.toolbarPopup = new PopupWindow(this.drawBar.getView(), -2, -2);
		// Each popup gets an empty BitmapDrawable background; a PopupWindow needs a background for
		// setOutsideTouchable to close it on outside taps.
		this.toolbarPopup.setBackgroundDrawable(new BitmapDrawable());
		this.toolbarPopup.setOutsideTouchable(true);
		this.toolbarPopup.setOnDismissListener(new ToolbarPopupDismissListener(this));
		this.floatPopup = new PopupWindow(this.floatButton, -2, -2);
		// The floating button stays up when the user touches outside it, unlike the other popups.
		this.floatPopup.setOutsideTouchable(false);
		this.floatPopup.setBackgroundDrawable(new BitmapDrawable());
		this.floatButton.setPopup(this.floatPopup);
		this.drawBar.drawButtonSignal.connect(this, "slotDrawBtnClicked");
		this.drawBar.itemChangeSignal.connect(this.floatButton, "slotDrawItemChange");
		// Starts with the pen checked, width 2 shown on the toolbar and a board stroke of 4.0; the
		// toolbar value and the board value are set separately.
		this.drawBar.selectPen(R.id.tb_btn_pen);
		this.drawBar.setWidth(2);
		this.canvas.setStrokeWidth(4.0F);
		this.canvas.slotHub.connect(this, "slotSufaceSizeChange");
		// This inflated color layout is used only to read the default swatch's color; colorPopup
		// below inflates its own copy.
		View colorSelectorView = this.inflater.inflate(R.layout.screenpen_color_selector, null);
		ColorButton swatch = (ColorButton) colorSelectorView.findViewById(R.id.colorselector_btn_70);
		this.drawBar.setColor(swatch.getColor());
		this.canvas.setColor(swatch.getColor());
		swatch.setChosen(true);
		WidthSelector selectorView = (WidthSelector) this.inflater.inflate(R.layout.screenpen_width_selector, null);
		selectorView.bindSelector(new PenSettingsCallback(this));
		// The selector offers the four widths 2, 3, 4 and 5, and picks go to PenSettingsCallback.
		selectorView.applyWidths(new int[] { 2, 3, 4, 5 }, 0);
		selectorView.selectDefaultButton(2);
		this.widthPopup = new PopupWindow(selectorView, -2, -2);
		this.widthPopup.setOutsideTouchable(true);
		this.widthPopup.setBackgroundDrawable(new BitmapDrawable());
		this.widthPopup.setOnDismissListener(new WidthPopupDismissListener(this));
		ColorSelector colorSelector = (ColorSelector) this.inflater.inflate(R.layout.screenpen_color_selector, null);
		colorSelector.attach(this.activity);
		colorSelector.colorSignal.connect(this, "slotCanvasGraphColorChanged");
		this.colorPopup = new PopupWindow(colorSelector, -2, -2);
		this.colorPopup.setOutsideTouchable(true);
		this.colorPopup.setBackgroundDrawable(new BitmapDrawable());
		this.colorPopup.setOnDismissListener(new ColorPopupDismissListener(this));
	}

	/**
	 * Posts ScreenPenInitTask directly instead of going through the view post in createView; even
	 * with delay 0 it runs after the current message. new Handler() needs a Looper on the calling
	 * thread.
	 */
	public final void startDelayedInit() {
		Handler handler = new Handler();
		handler.postDelayed(new ScreenPenInitTask(this), 0L);
	}

	/**
	 * Places the width popup just below the width control. The floating button's screen position
	 * plus its height gives the toolbar's top-left, since the toolbar opens there, and the
	 * control's offset inside the toolbar window and its height are added. Example: a button at
	 * (100, 40) with height 60 and a control at (200, 10) with height 50 give (300, 160).
	 */
	private void showWidthPopup() {
		WidthControl widthButton = (WidthControl) this.drawBar.getView().findViewById(R.id.tb_btn_width);
		int[] loc = new int[2];
		this.floatButton.getLocationOnScreen(loc);
		int[] btnLoc = new int[2];
		widthButton.getLocationInWindow(btnLoc);
		int x = loc[0] + btnLoc[0];
		int y = loc[1] + this.floatButton.getHeight() + btnLoc[1];
		int h = widthButton.getHeight();
		// Skipped while the popup is already up, so repeated presses show it only once.
		if (!this.widthPopup.isShowing()) {
			this.widthPopup.showAtLocation(this.canvas, 0, x, y + h);
		}
	}

	/**
	 * Same placement rule as showWidthPopup, using the color control instead.
	 */
	private void showColorPopup() {
		ColorControl colorButton = (ColorControl) this.drawBar.getView().findViewById(R.id.tb_btn_color);
		int[] loc = new int[2];
		this.floatButton.getLocationOnScreen(loc);
		int[] btnLoc = new int[2];
		colorButton.getLocationInWindow(btnLoc);
		int x = loc[0] + btnLoc[0];
		int y = loc[1] + this.floatButton.getHeight() + btnLoc[1];
		int h = colorButton.getHeight();
		if (!this.colorPopup.isShowing()) {
			this.colorPopup.showAtLocation(this.canvas, 0, x, y + h);
		}
	}

	/**
	 * Builds the same width popup as initPanels does inline.
	 */
	private void initWidthPopup() {
		WidthSelector selectorView = (WidthSelector) this.inflater.inflate(R.layout.screenpen_width_selector, null);
		selectorView.bindSelector(new PenSettingsCallback(this));
		selectorView.applyWidths(new int[] { 2, 3, 4, 5 }, 0);
		selectorView.selectDefaultButton(2);
		this.widthPopup = new PopupWindow(selectorView, -2, -2);
		this.widthPopup.setOutsideTouchable(true);
		this.widthPopup.setBackgroundDrawable(new BitmapDrawable());
		this.widthPopup.setOnDismissListener(new WidthPopupDismissListener(this));
	}

	/**
	 * Builds the same color popup as initPanels does inline.
	 */
	private void initColorPopup() {
		ColorSelector selectorView = (ColorSelector) this.inflater.inflate(R.layout.screenpen_color_selector, null);
		selectorView.attach(this.activity);
		selectorView.colorSignal.connect(this, "slotCanvasGraphColorChanged");
		this.colorPopup = new PopupWindow(selectorView, -2, -2);
		this.colorPopup.setOutsideTouchable(true);
		this.colorPopup.setBackgroundDrawable(new BitmapDrawable());
		this.colorPopup.setOnDismissListener(new ColorPopupDismissListener(this));
	}

	/**
	 * Builds the floating-button popup exactly as initPanels does.
	 */
	private void initFloatPopup() {
		this.floatPopup = new PopupWindow(this.floatButton, -2, -2);
		this.floatPopup.setOutsideTouchable(false);
		this.floatPopup.setBackgroundDrawable(new BitmapDrawable());
		this.floatButton.setPopup(this.floatPopup);
	}

	/**
	 * Builds the toolbar popup exactly as initPanels does.
	 */
	private void initToolbarPopup() {
		this.toolbarPopup = new PopupWindow(this.drawBar.getView(), -2, -2);
		this.toolbarPopup.setBackgroundDrawable(new BitmapDrawable());
		this.toolbarPopup.setOutsideTouchable(true);
		this.toolbarPopup.setOnDismissListener(new ToolbarPopupDismissListener(this));
	}

	/**
	 * Maps a toolbar view id to an action. Drawing tools and hand, board and clear set the pen
	 * type and close the toolbar. Undo, capture and exit leave it open. Width and color open their
	 * selector below the control and set the pen type to DT_NONE. An unknown id does nothing.
	 */
	public final void slotDrawBtnClicked(Integer btnId) {
		switch (btnId.intValue()) {
			case R.id.tb_btn_hand:
				this.canvas.setPenType(DrawTool.DT_HAND);
				// Each dismiss here fires ToolbarPopupDismissListener, which calls simulateTouch
				// on the floating button.
				this.toolbarPopup.dismiss();
				break;
			case R.id.tb_btn_board:
				this.canvas.setPenType(DrawTool.DT_BOARD);
				this.toolbarPopup.dismiss();
				break;
			case R.id.tb_btn_clear:
				this.canvas.setPenType(DrawTool.DT_CLEAR);
				this.toolbarPopup.dismiss();
				break;
			case R.id.tb_btn_undo:
				this.canvas.setPenType(DrawTool.DT_UNDO);
				break;
			case R.id.tb_btn_capture:
				// A null bitmap from the board skips the save without any message.
				Bitmap bmp = this.canvas.getCurrentBitmap();
				if (bmp != null) {
					if (this.captureSaver == null) {
						this.captureSaver = new BarMath(this.activity);
					}
					this.captureSaver.saveBitmap(bmp, true, null, false, false);
				}

				break;
			case R.id.tb_btn_exit:
				// Only announces the exit; what happens next is up to whatever is connected to
				// exitSignal.
				this.exitSignal.dispatch(new Object[0]);
				break;
			case R.id.tb_btn_pen: {
				this.canvas.setPenType(DrawTool.DT_NORMALPEN);
				DrawTool selectedTool = DrawTool.DT_NORMALPEN;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_erase: {
				this.canvas.setPenType(DrawTool.DT_ERASE);
				DrawTool selectedTool = DrawTool.DT_ERASE;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_fill: {
				this.canvas.setPenType(DrawTool.DT_FILL);
				DrawTool selectedTool = DrawTool.DT_FILL;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_text: {
				this.canvas.setPenType(DrawTool.DT_TEXT);
				DrawTool selectedTool = DrawTool.DT_TEXT;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_line: {
				this.canvas.setPenType(DrawTool.DT_LINE);
				DrawTool selectedTool = DrawTool.DT_LINE;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_curve: {
				this.canvas.setPenType(DrawTool.DT_CURVE);
				DrawTool selectedTool = DrawTool.DT_CURVE;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_arrow: {
				this.canvas.setPenType(DrawTool.DT_ARROW);
				DrawTool selectedTool = DrawTool.DT_ARROW;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_darrow: {
				this.canvas.setPenType(DrawTool.DT_DARROW);
				DrawTool selectedTool = DrawTool.DT_DARROW;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_rectangle: {
				this.canvas.setPenType(DrawTool.DT_RECTANGLE);
				DrawTool selectedTool = DrawTool.DT_RECTANGLE;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_ellipse: {
				this.canvas.setPenType(DrawTool.DT_ELLIPSE);
				DrawTool selectedTool = DrawTool.DT_ELLIPSE;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_polygon: {
				this.canvas.setPenType(DrawTool.DT_POLYGON);
				DrawTool selectedTool = DrawTool.DT_POLYGON;
				this.toolbarPopup.dismiss();
				break;
			}
			case R.id.tb_btn_message:
				this.canvas.setPenType(DrawTool.DT_MESSAGE);
				this.toolbarPopup.dismiss();
				break;
			case R.id.tb_btn_width:
				WidthControl widthButton = (WidthControl) this.drawBar.getView().findViewById(R.id.tb_btn_width);
				int[] loc = new int[2];
				this.floatButton.getLocationOnScreen(loc);
				int[] menuLoc = new int[2];
				widthButton.getLocationInWindow(menuLoc);
				int x = loc[0] + menuLoc[0];
				// Same placement arithmetic as showWidthPopup; see the worked example there.
				int y = loc[1] + this.floatButton.getHeight() + menuLoc[1];
				int h = widthButton.getHeight();
				if (!this.widthPopup.isShowing()) {
					this.widthPopup.showAtLocation(this.canvas, 0, x, y + h);
				}

				// The board is switched to DT_NONE whenever width or color is pressed, even if the
				// popup was already open.
				this.canvas.setPenType(DrawTool.DT_NONE);
				break;
			case R.id.tb_btn_color:
				ColorControl colorButton = (ColorControl) this.drawBar.getView().findViewById(R.id.tb_btn_color);
				int[] cLoc = new int[2];
				this.floatButton.getLocationOnScreen(cLoc);
				int[] cMenuLoc = new int[2];
				colorButton.getLocationInWindow(cMenuLoc);
				int cx = cLoc[0] + cMenuLoc[0];
				int cy = cLoc[1] + this.floatButton.getHeight() + cMenuLoc[1];
				int ch = colorButton.getHeight();
				if (!this.colorPopup.isShowing()) {
					this.colorPopup.showAtLocation(this.canvas, 0, cx, cy + ch);
				}

				this.canvas.setPenType(DrawTool.DT_NONE);
		}
	}

	/**
	 * Applies the picked color to the board, closes the color popup and shows the new color on the
	 * toolbar's color control.
	 */
	public final void slotCanvasGraphColorChanged(Integer color) {
		this.canvas.setColor(color.intValue());
		this.colorPopup.dismiss();
		ColorControl colorButton = (ColorControl) this.drawBar.getView().findViewById(R.id.tb_btn_color);
		colorButton.setColor(color);
	}

	/**
	 * Opens the toolbar under the floating button with left edges aligned, or closes it,
	 * alternating on each call through toolbarShown.
	 */
	public final void slotFloatBtnClick() {
		int[] loc = new int[2];
		this.floatButton.getLocationOnScreen(loc);
		this.toolbarShown = !this.toolbarShown;
		if (this.toolbarShown) {
			this.toolbarPopup.showAtLocation(this.canvas, 0, loc[0], loc[1] + this.floatButton.getHeight());
		} else {
			this.toolbarPopup.dismiss();
		}
	}

	/**
	 * Board size changes arrive here through slotHub. The null check covers a change that comes
	 * before initPanels creates the button, and the button's limits then follow the board's new
	 * width and height.
	 */
	public final void slotSufaceSizeChange() {
		if (this.floatButton != null) {
			this.floatButton.setLimits(this.canvas.getWidth(), this.canvas.getHeight());
		}
	}
}
