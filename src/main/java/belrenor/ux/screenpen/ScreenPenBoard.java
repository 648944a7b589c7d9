/*
 * Drawing surface with three separate boards (normal, white, black), each with its own off-screen
 * bitmap, canvas, stroke list and undo count; the current* fields point at the set that boardType
 * selects. Touches go to the active GraphShape tool, and commitCurrentGraph repaints the touched
 * area from currentBitmap plus the tool's live shape. Once the tool reports finished, the shape is
 * drawn into currentCanvas and a PenStroke is added to the active list. setPenType either swaps in
 * a new tool or runs clear, undo or board cycling. Undo rebuilds the bitmap by replaying the list,
 * and the bitmaps are first made in onSizeChanged.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class ScreenPenBoard extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder = getHolder();
	private Paint paint;
	/**
	 * Each board owns one canvas drawing into its bitmap; currentCanvas and currentBitmap alias
	 * one of the three pairs and stay null until onSizeChanged runs.
	 */
	private Canvas normalCanvas = null, whiteCanvas = null, blackCanvas = null, currentCanvas = null;
	private Bitmap normalBitmap = null, whiteBitmap = null, blackBitmap = null, currentBitmap = null;
	/**
	 * Repaints the normal board during clear and undo; if still null at the first onSizeChanged,
	 * it is built there from DensityUtil.screenBitmap.
	 */
	private Bitmap backgroundBitmap;
	private GraphShape graphTool;
	private DrawTool penType;
	private PopupWindow finishPopup = null;
	private TextEditDialog textEditor;
	/**
	 * Fill colour for the white and black boards in clear and undo, and also passed to each tool
	 * through setOpacity.
	 */
	private int backgroundColor;
	private BoardType boardType = BoardType.NORMAL_BOARD;
	/**
	 * Set once commitCurrentGraph gets a surface canvas; it decides whether surface callbacks
	 * repaint and replay the board or clear it.
	 */
	private boolean hasDrawn = false;
	/**
	 * Each board's count is how many entries of its list undo replays, so it is kept in step with
	 * that list's length; undoCount holds the active board's value during undo.
	 */
	private int normalUndoCount = 0, whiteUndoCount = 0, blackUndoCount = 0, undoCount = 0;
	/**
	 * currentItems aliases the active board's list, the same way the current canvas and bitmap do.
	 */
	private ArrayList<PenStroke> normalItems = new ArrayList<>(), whiteItems = new ArrayList<>(), blackItems = new ArrayList<>(), currentItems = null;
	private Rect viewRect = new Rect();
	private int lastSize;
	/**
	 * Surface height from surfaceChanged, subtracted in slotShowFinishView so popup offsets are
	 * measured from the view's top.
	 */
	private int surfaceHeight = 0;
	/**
	 * Measured size of the finish popup, handed to every tool as offsetX and offsetY.
	 */
	private int finishViewHeight = 0;
	private int finishViewWidth = 0;
	/**
	 * Dispatched with no arguments at the end of every onSizeChanged.
	 */
	public EventDispatcher slotHub = new EventDispatcher(new Class[0]);
	private boolean pendingRedraw;

	public ScreenPenBoard(final Context context) {
		super(context);
		this.backgroundBitmap = null;
		this.backgroundColor = 0xffaaaaaa;
		this.graphTool = null;
		surfaceHolder.addCallback(this);
		textEditor = TextEditDialog.create(context);
		// The handler is named by a string that matches slotFinishTypeText, so keep the two in
		// step if either changes.
		textEditor.textSignal.connect(this, "slotFinishTypeText");

		if (backgroundBitmap != null) {
			Log.d("<<Global>>", "bmpWidth:  " + this.backgroundBitmap.getWidth());
		}
		
		// This first tool has zero size until surfaceChanged calls setSize, and gets no
		// applyToolSettings; penType stays null until setPenType is called.
		this.graphTool = new FreehandPen(context, 0, 0);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setColor(0xff000000);
		
		ScreenPenFinishView finishView = (ScreenPenFinishView)LayoutInflater.from(context).inflate(R.layout.screenpen_finish, null);
		finishView.bindButtons();
		finishView.finishSignal.connect(this, "slotFinishGraph");
		finishView.cancelSignal.connect(this, "slotCancelGraph");
		this.finishPopup = new PopupWindow(finishView, -2, -2);
		// Measuring before the popup is ever shown gives a real size to pass to tools as offsets.
		finishPopup.getContentView().measure(0, 0);
		this.finishViewHeight = finishPopup.getContentView().getMeasuredHeight();
		this.finishViewWidth = finishPopup.getContentView().getMeasuredWidth();
	}

	/**
	 * Stores the colour used to fill coloured boards and forwards it to the active tool.
	 */
	private void applyBackgroundColor(final int backgroundColor) {
		this.backgroundColor = backgroundColor;
		if (graphTool != null) {
			graphTool.setOpacity(backgroundColor);
		}
	}

	private void commitCurrentGraph() {
		if (graphTool == null) {
			return;
		}

		// The tool's bounds are grown by the stroke width on every side so round caps and joins at
		// the edge get repainted; e.g. bounds (100,100,200,150) at width 8 become (92,92,208,158).
		viewRect.set(0, 0, this.getWidth(), this.getHeight());
		Rect bounds = graphTool.getBounds();
		int i = (int) this.paint.getStrokeWidth();
		bounds.left -= i;
		bounds.right += i;
		bounds.top -= i;
		bounds.bottom += i;
		// lockCanvas gives null while no surface is ready; then nothing is drawn, and a finished
		// shape is neither drawn into the bitmap nor recorded.
		Canvas canvas = surfaceHolder.lockCanvas(bounds);
		if (canvas != null) {
			hasDrawn = true;
			// Copying the region back from currentBitmap first wipes the previous preview frame
			// before the live shape is drawn over it.
			canvas.drawBitmap(currentBitmap, bounds, bounds, paint);
			graphTool.drawShape(canvas, paint);
			// Finishing draws the shape into the off-screen bitmap, recopies the region to the
			// screen, refreshes the tool's overlay, then adds the stroke to the active board's
			// list and raises its undo count.
			if (graphTool.isFinished()) {
				graphTool.drawFinished(currentCanvas, paint);
				canvas.drawBitmap(currentBitmap, bounds, bounds, paint);
				graphTool.setOverlayBitmap(currentBitmap);
				if (graphTool != null) {
					PenStroke stroke = graphTool.buildGraph();
					if (stroke != null) {
						switch (boardType) {
						case NORMAL_BOARD:
							normalItems.add(stroke);
							++normalUndoCount;
							break;
						case WHITE_BOARD:
							whiteItems.add(stroke);
							++whiteUndoCount;
							break;
						case BLACK_BOARD:
							blackItems.add(stroke);
							++blackUndoCount;
							break;
						}
					}
				}
			}

			if (penType == DrawTool.DT_ERASE && !graphTool.isFinished()) {
				graphTool.drawShape(canvas, paint);
			}
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Gives a newly built tool the paint's colour and width, the background, the active bitmap as
	 * overlay and the popup size, and wires its two signals to this board; setPenType calls it
	 * after each new tool.
	 */
	private void applyToolSettings() {
		if (graphTool == null) {
			return;
		}

		graphTool.setFinished(false);
		graphTool.setColor(paint.getColor());
		graphTool.setStrokeWidth((int) paint.getStrokeWidth());
		graphTool.setOpacity(backgroundColor);
		graphTool.setBitmap(backgroundBitmap);
		graphTool.setOverlayBitmap(currentBitmap);
		graphTool.stringIntSerializer.connect(this, "slotShowEditBox");
		graphTool.pointSerializer.connect(this, "slotShowFinishView");
		graphTool.offsetX = finishViewWidth;
		graphTool.offsetY = finishViewHeight;
	}

	/**
	 * Moves NORMAL to WHITE to BLACK and back to NORMAL, repointing the current* fields. Going
	 * back to NORMAL leaves backgroundColor at the black it was given on the way in.
	 */
	private void cycleBoard() {
		switch (boardType) {
		case NORMAL_BOARD:
			applyBackgroundColor(0xffffffff);
			boardType = BoardType.WHITE_BOARD;
			currentCanvas = whiteCanvas;
			currentBitmap = whiteBitmap;
			currentItems = whiteItems;
			break;
		case WHITE_BOARD:
			applyBackgroundColor(0xff000000);
			boardType = BoardType.BLACK_BOARD;
			currentCanvas = blackCanvas;
			currentBitmap = blackBitmap;
			currentItems = blackItems;
			break;
		case BLACK_BOARD:
			boardType = BoardType.NORMAL_BOARD;
			currentCanvas = normalCanvas;
			currentBitmap = normalBitmap;
			currentItems = normalItems;
			break;
		}

		// The eraser is enabled only on the normal board, as in setPenType and in undo's replay.
		if (penType == DrawTool.DT_ERASE) {
			if (boardType != BoardType.NORMAL_BOARD) // every case except
													 // NORMAL_BOARD
				((EraserPen) graphTool).setEraseEnabled(false);
			else if (boardType == BoardType.NORMAL_BOARD)
				((EraserPen) graphTool).setEraseEnabled(true);
		}

		Rect rect = new Rect();
		rect.set(0, 0, this.getWidth(), this.getHeight());
		// Shows the new board across the whole view; the overlay refresh and cancelling an open
		// finish popup happen only if a canvas was obtained.
		Canvas canvas = surfaceHolder.lockCanvas(rect);
		if (canvas != null) {
			canvas.drawBitmap(currentBitmap, rect, rect, paint);
			surfaceHolder.unlockCanvasAndPost(canvas);
			if (graphTool != null) {
				graphTool.setOverlayBitmap(currentBitmap);
			}
			if (this.finishPopup.isShowing()) {
				slotCancelGraph();
			}
		}
	}

	/**
	 * Resets the active bitmap to its base (the background image on the normal board, otherwise
	 * the fill colour), empties its stroke list and zeroes an undo count; this needs currentCanvas
	 * set by onSizeChanged.
	 */
	private void clearBoard() {
		Rect rect = new Rect();
		rect.set(0, 0, this.getWidth(), this.getHeight());
		Canvas canvas = surfaceHolder.lockCanvas();
		if (canvas != null) {
			if (backgroundBitmap != null && boardType == BoardType.NORMAL_BOARD) {
				Rect rect1 = new Rect();
				rect1.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
				// The view-sized rectangle serves as both source and target, so the top-left area
				// of the background is copied one to one.
				currentCanvas.drawBitmap(backgroundBitmap, rect, rect, paint);
				normalUndoCount = 0;
			} else {
				currentCanvas.drawColor(backgroundColor);
				if (boardType == BoardType.BLACK_BOARD) {
					blackUndoCount = 0;
				} else {
					whiteUndoCount = 0;
				}
			}
			canvas.drawBitmap(currentBitmap, rect, rect, paint);
			if (currentItems != null) {
				currentItems.clear();
			}
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Adds the tool's stroke to the active board's list and raises its count the same way
	 * commitCurrentGraph does, but draws nothing.
	 */
	private void saveCurrentItem() {
		if (graphTool == null) {
			return;
		}

		PenStroke stroke;
		stroke = graphTool.buildGraph();
		if (stroke != null) {
			switch (boardType) {
			case NORMAL_BOARD:
				normalItems.add(stroke);
				++normalUndoCount;
				break;
			case WHITE_BOARD:
				whiteItems.add(stroke);
				++whiteUndoCount;
				break;
			case BLACK_BOARD:
				blackItems.add(stroke);
				++blackUndoCount;
				break;
			}
		}
	}

	/**
	 * Lowers the active count (never below 0), repaints the board's base, replays the first
	 * undoCount strokes, posts the full view, then removes the entry at index undoCount. E.g. a
	 * list of 3 with count 3 goes to count 2, replays entries 0 and 1, and removes entry 2.
	 */
	private void undo() {
		// Clear canvas
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setStrokeCap(Paint.Cap.ROUND);

		// A separate paint takes each replayed stroke's colour and width without changing the live
		// paint.
		Rect rect = new Rect();
		rect.set(0, 0, this.getWidth(), this.getHeight());
		if (backgroundBitmap != null && boardType == BoardType.NORMAL_BOARD) {
			Rect rect1 = new Rect();
			rect1.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
			Paint paint1 = new Paint();
			// CLEAR mode wipes the bitmap to transparent before the background image is redrawn.
			paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			currentCanvas.drawPaint(paint1);
			currentCanvas.drawBitmap(backgroundBitmap, rect, rect, paint);
			if (normalUndoCount > 0) {
				--normalUndoCount;
			}
			undoCount = normalUndoCount;
		} else {
			currentCanvas.drawColor(backgroundColor);
			if (boardType == BoardType.BLACK_BOARD) {
				if (blackUndoCount > 0) {
					--blackUndoCount;
				}
				undoCount = blackUndoCount;
			} else {
				Log.d("<<LCR Undo>>", "mnWBUndo : " + whiteUndoCount);
				if (whiteUndoCount > 0) {
					--whiteUndoCount;
				}
				undoCount = whiteUndoCount;
			}
		}

		int j = undoCount;
		// One eraser and one fill tool, sized to the view, are reused for every erase and fill
		// stroke in the replay.
		EraserPen eraserPen = new EraserPen(this.getContext(), this.getWidth(), this.getHeight());
		GraphFill graphFill = new GraphFill(this.getContext(), this.getWidth(), this.getHeight());
		
		// Draw all the graphic including text
		for (int i = 0; i < j; i++) {
			PenStroke stroke = currentItems.get(i);
			textPaint.setColor(stroke.color);
			textPaint.setStrokeWidth(stroke.thickness);
			switch (stroke.type) {
			case DT_FILL:
				graphFill.setOverlayBitmap(currentBitmap);
				graphFill.setColor(stroke.color);
				// A fill is replayed as a tap at its recorded origin against the bitmap rebuilt so
				// far, so its result depends on the strokes drawn before it.
				graphFill.handleTouch(stroke.origin, TouchAction.ACTION_UP);
				graphFill.drawFinished(currentCanvas, stroke.textPaint);
				break;

			case DT_DARROW:
			case DT_ARROW:
				if (stroke.offset == null)
					return;

				Log.d("<LCR>", "Undo RotateAngle: " + stroke.opacity);
				textPaint.setStyle(Paint.Style.FILL);
				Matrix m = new Matrix();
				// stroke.opacity serves here as the rotation angle in degrees about stroke.offset;
				// the matrix is reset afterwards so later strokes draw unrotated.
				m.setRotate(stroke.opacity, stroke.offset.x, stroke.offset.y);

				currentCanvas.setMatrix(m);
				currentCanvas.drawPath(stroke.path, textPaint);
				currentCanvas.setMatrix(null);

				textPaint.setStyle(Paint.Style.STROKE);
				break;

			case DT_MESSAGE:
			case DT_TEXT:
				// A message stroke draws its path twice: filled white, then outlined in the
				// stroke's colour.
				if (stroke.type == DrawTool.DT_MESSAGE) {
					// Set talk ball texture
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.setColor(0xffffffff);
					// Draw filled path
					currentCanvas.drawPath(stroke.path, textPaint);

					// Draw talk ball outline
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setColor(stroke.color);
					// Draw frame path
					currentCanvas.drawPath(stroke.path, textPaint);
				}

				// Draw text
				if (stroke.texts != null) {
					// The first baseline is at fontSize and each later one moves down by
					// textWidth, stopping once it reaches textBounds.bottom; e.g. fontSize 20,
					// textWidth 24 and bottom 60 draw lines at 20 and 44.
					int textY = stroke.fontSize;
					for (int index = 0; index < stroke.texts.size(); ++index) {
						String text = stroke.texts.get(index);						
						currentCanvas.drawText(text, stroke.textBounds.left, textY, stroke.textPaint);

						textY += stroke.textWidth;
						if (textY >= stroke.textBounds.bottom)
							break;
					}
				}
				break;
				
			case DT_ELLIPSE:
				currentCanvas.drawOval(stroke.destRect, textPaint);
				break;
				
			case DT_ERASE:
				if (stroke.clipRect == null) // abort if the clip rect is missing
					return;
				
				// The shared eraser is set up again for each stroke from its recorded path, anchor
				// and clip rectangle.
				eraserPen.setOverlayBitmap(currentBitmap);
				eraserPen.setBitmap(backgroundBitmap);
				eraserPen.setOpacity(backgroundColor);
				eraserPen.setStrokeWidth(stroke.thickness);
				eraserPen.restoreStroke(stroke.path, stroke.anchor, stroke.clipRect);
				
				if (boardType != BoardType.NORMAL_BOARD)
				    eraserPen.setEraseEnabled(false);
				else
				    eraserPen.setEraseEnabled(true);
				
				eraserPen.drawFinished(currentCanvas, textPaint);
				break;
				
			// Any other stroke type is replayed as its stroked path.
			default:
				currentCanvas.drawPath(stroke.path, textPaint);
			}
		}

		Canvas canvas = surfaceHolder.lockCanvas(rect);
		if (canvas != null) {
			canvas.drawBitmap(currentBitmap, rect, rect, paint);
			surfaceHolder.unlockCanvasAndPost(canvas);
			if (graphTool != null) {
				graphTool.setOverlayBitmap(currentBitmap);
			}

			// Index undoCount is the first entry the replay left out, i.e. the stroke being
			// undone.
			if (currentItems.size() > 0) {
				PenStroke stroke = currentItems.get(undoCount);
				currentItems.remove(undoCount);
			}
		}
	}

	public final void hideFinishView() {
		finishPopup.dismiss();
	}

	/**
	 * The tool takes the width cut down to an int, while the paint keeps the float.
	 */
	public final void setStrokeWidth(final float width) {
		if (paint != null) {
			paint.setStrokeWidth(width);
		}
		if (graphTool != null) {
			graphTool.setStrokeWidth((int) width);
		}
	}

	public final void setColor(final int color) {
		paint.setColor(color);
		if (graphTool != null) {
			graphTool.setColor(color);
		}
	}

	/**
	 * Only the tool's current region is repainted; the active bitmap is not redrawn from the new
	 * image.
	 */
	public final void setBackgroundBitmap(final Bitmap background) {
		this.backgroundBitmap = background;
		commitCurrentGraph();
	}

	public final void setPenType(final DrawTool type) {
		// Picking the active tool again does nothing, but undo and board are actions and can
		// repeat.
		if (penType == type && type != DrawTool.DT_UNDO && type != DrawTool.DT_BOARD) {
			return;
		}

		// Before any other tool, or clear, an unfinished shape is marked finished and committed so
		// it is drawn and recorded; undo and board cycling leave it pending.
		if (graphTool != null && !graphTool.isFinished() && type != DrawTool.DT_UNDO && type != DrawTool.DT_BOARD) {
			graphTool.setFinished(true);
			finishPopup.dismiss();
			commitCurrentGraph();
		}

		int width = getWidth();
		int height = getHeight();
		switch (type) {
		case DT_NORMALPEN:
			graphTool = new FreehandPen(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_RECTANGLE:
			graphTool = new RectanglePen(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_ERASE:
			graphTool = new EraserPen(getContext(), width, height);
			// The eraser is enabled only on the normal board.
			if (boardType != BoardType.NORMAL_BOARD) {
				((EraserPen) graphTool).setEraseEnabled(false);
			} else {
				((EraserPen) graphTool).setEraseEnabled(true);
			}
			applyToolSettings();
			penType = type;
			break;

		case DT_FILL:
			graphTool = new GraphFill(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_LINE:
			graphTool = new LinePen(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_ARROW:
			graphTool = new ArrowShape(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_DARROW:
			graphTool = new DoubleArrowShape(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_CURVE:
			graphTool = new CurveShape(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_ELLIPSE:
			graphTool = new EllipseShape(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_POLYGON:
			graphTool = new PolylinePen(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;

		case DT_TEXT:
			graphTool = new TextTool(getContext(), width, height);
			penType = type;
			applyToolSettings();
			break;

		// Clear, undo and board cycling keep the current graphTool and penType.
		case DT_CLEAR:
			clearBoard();
			break;

		case DT_UNDO:
			undo();
			break;
			
		case DT_BOARD:
			cycleBoard();
			break;

		case DT_MAGNIFY:
			graphTool = new FramePen(getContext(), width, height);
			penType = type;
			applyToolSettings();
			break;
			
		case DT_MESSAGE:
			graphTool = new CalloutTextPen(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;
			
		case DT_HAND:
			graphTool = new GlowPen(getContext(), width, height);
			applyToolSettings();
			penType = type;
			break;	
		}
	}

	/**
	 * Returns the active board's bitmap field itself, which is null before onSizeChanged.
	 */
	public final Bitmap getCurrentBitmap() {
		return this.currentBitmap;
	}

	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// The bitmap sizes come from DensityUtil.screenBitmap rather than the width and height
		// arguments, so that bitmap must exist before the first layout.
		int getScreenWidth = DensityUtil.screenBitmap.getWidth();
		int getScreenHeight = DensityUtil.screenBitmap.getHeight();

		// Each bitmap is created only while still null, so later size changes keep the existing
		// drawings and size; the normal bitmap starts transparent.
		if (this.normalBitmap == null) {
			this.normalBitmap = Bitmap.createBitmap(getScreenWidth, getScreenHeight, Bitmap.Config.ARGB_8888);
			this.normalCanvas = new Canvas(this.normalBitmap);
		}
		if (this.whiteBitmap == null) {
			this.whiteBitmap = Bitmap.createBitmap(getScreenWidth, getScreenHeight, Bitmap.Config.ARGB_8888);
			this.whiteCanvas = new Canvas(this.whiteBitmap);
			this.whiteCanvas.drawColor(0xffffffff);
		}

		if (this.blackBitmap == null) {
			this.blackBitmap = Bitmap.createBitmap(getScreenWidth, getScreenHeight, Bitmap.Config.ARGB_8888);
			this.blackCanvas = new Canvas(this.blackBitmap);
			this.blackCanvas.drawColor(0xff000000);
		}

		if (this.currentCanvas == null) {
			this.currentCanvas = this.normalCanvas;
			this.currentBitmap = this.normalBitmap;
			this.currentItems = this.normalItems;
		}
		
		// The screen bitmap is drawn over solid black, so any transparent pixels in it show as
		// black in the background.
		if (backgroundBitmap == null) {
			Rect bounds = new Rect(0, 0, getScreenWidth, getScreenHeight);
			this.backgroundBitmap = Bitmap.createBitmap(getScreenWidth, getScreenHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(this.backgroundBitmap);
			canvas.drawColor(0xff000000);
			canvas.drawBitmap(DensityUtil.screenBitmap, bounds, bounds, this.paint);
		}
		this.slotHub.dispatch(new Object[0]);
		Log.d("<<LCR>>", "Surface OnSize");
	}

	@Override
	public final boolean onTouchEvent(final android.view.MotionEvent event) {
		PointF point = new PointF(event.getX(), event.getY());
		TouchAction action = TouchAction.ACTION_NONE;

		// Masked actions other than up, down and move reach the tool as ACTION_NONE and still
		// trigger a commit.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
			action = TouchAction.ACTION_UP;
			break;
		case MotionEvent.ACTION_DOWN:
			action = TouchAction.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			action = TouchAction.ACTION_MOVE;
			break;
		}
		if (graphTool == null) {
			// Returning false with no tool means Android stops sending this view the rest of the
			// gesture.
			return false;
		}

		graphTool.handleTouch(point, action);
		commitCurrentGraph();
		return true;
	}

	/**
	 * The dirty flag is raised only for this one commit and lowered again afterwards.
	 */
	public final void slotCancelGraph() {
		if (graphTool != null) {
			graphTool.finished = true;
			graphTool.dirty = true;
			commitCurrentGraph();
			graphTool.dirty = false;
		}
		finishPopup.dismiss();
	}

	/**
	 * Marking the tool finished makes the commit draw the shape into the bitmap and record its
	 * stroke.
	 */
	public final void slotFinishGraph() {
		if (graphTool != null) {
			graphTool.finished = true;
			commitCurrentGraph();
		}
		finishPopup.dismiss();
	}

	public final void slotFinishTypeText(String text, TextStyle style) {
		// Text arrives from the editor but is used only while the text or message tool is active.
		if (penType == DrawTool.DT_TEXT || penType == DrawTool.DT_MESSAGE) {
			graphTool.setLabel(text, style);		
			commitCurrentGraph();
		}
	}

	/**
	 * Reached through the tool's stringIntSerializer, connected in applyToolSettings.
	 */
	public final void slotShowEditBox(String text, Integer textWidth) {
		textEditor.setContent(text, textWidth.intValue());
		textEditor.show();
	}

	public final void slotShowFinishView(Point position) {
		if (!finishPopup.isShowing()) {
			// showAsDropDown offsets from the view's bottom edge, so subtracting surfaceHeight
			// makes position.y count from the view's top; an open popup is moved instead, and -1
			// keeps its current size.
			finishPopup.showAsDropDown(this, position.x, position.y - surfaceHeight);
		} else {
			finishPopup.update(this, position.x, position.y - surfaceHeight, -1, -1);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.d("<<LCR>>", "Surface Changed");
		this.surfaceHeight = height;

		if (graphTool != null) {
			graphTool.setSize(width, height);
			graphTool.setFinished(true);
			commitCurrentGraph();
		}
		
		if (finishPopup.isShowing()) {
			finishPopup.dismiss();
		}

		if (hasDrawn) {
			if (boardType == BoardType.NORMAL_BOARD) {
				normalUndoCount++;
			} else if (boardType == BoardType.WHITE_BOARD) {
				whiteUndoCount++;
			} else {
				blackUndoCount++;
			}
			// placeholder entry that the following undo removes, so the board is redrawn
			currentItems.add(null);
			undo();
		}
	}

	@Override
	public final void surfaceCreated(final SurfaceHolder holder) {
		Log.d("<<LCR>>", "Surface Created");
		if (hasDrawn) {
			Canvas canvas = surfaceHolder.lockCanvas();
			Rect rect = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(currentBitmap, rect, rect, paint);
			surfaceHolder.unlockCanvasAndPost(canvas);
		} else {
			clearBoard();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (penType != DrawTool.DT_TEXT) {
		}
	}
}
