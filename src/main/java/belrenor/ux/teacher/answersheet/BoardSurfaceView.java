package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.Semaphore;

import belrenor.cloud.errors.EventDispatcher;
import belrenor.ux.whiteboard.DrawType;

/**
 * Drawing surface of the handwriting answer: a picture layer (a loaded page or inserted
 * pictures) under a stroke layer. The pen draws strokes, the eraser clears strokes, the spray gun
 * scatters dots while held. A worker thread repaints the dirty part of the surface while it exists.
 */
public final class BoardSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /** Set by the owner when the content changed since the last save. */
    public boolean modified;
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The stroke being drawn, null between strokes. */
    Stroke currentGraph;
    DrawType drawType = DrawType.DT_NORMALPEN;
    /**
     * Starts with no permits; each requestDraw while the worker runs releases one, and
     * surfaceDestroyed releases one more.
     */
    final Semaphore drawPermit = new Semaphore(0);
    /**
     * Volatile so a change made on one thread is seen by the worker.
     */
    volatile boolean drawRunning;
    /**
     * Guarded by its own lock; dirty areas merge into it between repaints.
     */
    final Rect pendingDirtyRect = new Rect();
    final Rect scratchRect = new Rect();
    /** A drawn graph waits for the finish operation at this point. */
    public final EventDispatcher scrollToMethod = new EventDispatcher(android.graphics.Point.class);
    /** The tool changed. */
    public final EventDispatcher toolChangedMethod = new EventDispatcher(new Class[0]);
    /** The surface was repainted. */
    public final EventDispatcher redrawMethod = new EventDispatcher(new Class[0]);
    /** Set while redrawMethod is dispatched: what its slots draw is not reported again. */
    private boolean signalling;

    private Bitmap pictureLayer;
    private Bitmap strokeLayer;
    private Canvas strokeCanvas;
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int toolWidth = 4;
    private boolean panMode;
    private Timer sprayTimer;
    private final Random random = new Random();
    private Thread drawThread;

    /** One stroke: its path and the points it went through. */
    static final class Stroke {
        final Path path = new Path();
        int points;
        float lastX;
        float lastY;

        final int getPointCount() {
            return points;
        }
    }

    public BoardSurfaceView(Activity activity, int width, int height) {
        super(activity);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setColor(Color.BLACK);
        penPaint.setStrokeWidth(toolWidth);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // Five times the pen width: 20 px at the default 4. setToolWidth does not change it; only
        // setPenWidth does.
        eraserPaint.setStrokeWidth(toolWidth * 5);
        // CLEAR makes erased stroke pixels transparent, so the picture layer shows through;
        // pictures are never erased.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        getHolder().addCallback(this);
        initBuffers(width, height);
    }

    public final void initBuffers(int width, int height) {
        // A new stroke layer drops every stroke so far; the picture layer is only rescaled to the
        // new size.
        strokeLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokeLayer);
        if (pictureLayer != null) {
            pictureLayer = Bitmap.createScaledBitmap(pictureLayer, width, height, true);
        }
    }

    public final void setDrawType(DrawType type) {
        finishDrawing();
        drawType = type;
        // finishDrawing runs first, ending the stroke or spray in progress under the old tool.
        toolChangedMethod.dispatch(new Object[0]);
    }

    public final void setPenColor(int color) {
        penPaint.setColor(color);
    }

    /** Width of the pen's strokes. */
    public final void setToolWidth(int width) {
        // Also sets the spray radius, four times this: 16 px at the default 4.
        toolWidth = width;
        penPaint.setStrokeWidth(width);
    }

    /** Width of the eraser. */
    public final void setPenWidth(int width) {
        // Only the eraser; the pen keeps its width.
        eraserPaint.setStrokeWidth(width);
    }

    /** In pan mode touches draw nothing. */
    public final void setPanMode(boolean pan) {
        panMode = pan;
    }

    /** Leaves colour picking; this surface picks no colours, so there is nothing to undo. */
    public final void cancelColorPick(boolean restoreTool) {
    }

    public final void resetState() {
        finishDrawing();
        drawType = DrawType.DT_NONE;
        panMode = false;
    }

    public final void clearDrawBuffer() {
        finishDrawing();
        // Clears strokes only; pictures stay.
        strokeLayer.eraseColor(Color.TRANSPARENT);
        requestDraw(null);
    }

    public final void setForegroundBitmap(Bitmap bitmap) {
        // Stretched to the layer's exact size, so the aspect ratio may change. Null removes all
        // pictures.
        pictureLayer = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, strokeLayer.getWidth(), strokeLayer.getHeight(), true);
        requestDraw(null);
    }

    /** Draws the picture onto the picture layer, fitted into the canvas and centred. */
    public final void insertPicture(Bitmap bitmap) {
        int w = strokeLayer.getWidth();
        int h = strokeLayer.getHeight();
        if (pictureLayer == null) {
            pictureLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else if (!pictureLayer.isMutable()) {
            // Pictures are drawn into the layer, and an immutable bitmap cannot be drawn on, so it
            // is copied first.
            pictureLayer = pictureLayer.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Only shrinks, never enlarges: a 1600x900 picture on an 800x600 layer scales by 0.5 to
        // 800x450 at top 75; a 400x300 one stays that size.
        float scale = Math.min(1.0f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        RectF target = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        // Drawn over the pictures already there; earlier ones stay.
        new Canvas(pictureLayer).drawBitmap(bitmap, null, target, bitmapPaint);
        requestDraw(null);
    }

    public final void insertPictureFile(String path) {
        // An unreadable file is ignored without notice.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            insertPicture(bitmap);
        }
    }

    /**
     * Loads a saved page image as the whole picture layer. Without keepTool the tool is set to
     * none.
     */
    public final void insertPictureFileKeepTool(String path, boolean keepTool) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            setForegroundBitmap(bitmap);
        }
        // The tool is reset even when the file cannot be decoded.
        if (!keepTool) {
            setDrawType(DrawType.DT_NONE);
        }
    }

    /** The page as the user sees it: white, pictures, strokes. */
    public final Bitmap getCompositeBitmap() {
        Bitmap composite = Bitmap.createBitmap(strokeLayer.getWidth(), strokeLayer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(composite);
        drawLayers(c);
        return composite;
    }

    public final void redrawComposite() {
        finishDrawing();
        drawToSurface(null);
    }

    /** Ends the stroke in progress. */
    public final void finishDrawing() {
        if (sprayTimer != null) {
            sprayTimer.cancel();
            sprayTimer = null;
        }
        currentGraph = null;
    }

    private void drawLayers(Canvas c) {
        // White base, so transparent parts of both layers come out white.
        c.drawColor(Color.WHITE);
        if (pictureLayer != null) {
            c.drawBitmap(pictureLayer, 0, 0, bitmapPaint);
        }
        c.drawBitmap(strokeLayer, 0, 0, bitmapPaint);
    }

    /**
     * Paints the dirty part of the surface (all of it for null) and reports the redraw, unless a
     * slot of that report drew it: a slot that draws again would otherwise be called for ever.
     */
    public final void drawToSurface(Rect dirty) {
        SurfaceHolder holder = getHolder();
        // Without a valid surface nothing is painted, yet the redraw is still reported.
        Canvas c = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas(dirty) : null;
        if (c != null) {
            try {
                drawLayers(c);
            } finally {
                // Always posted, even if drawing throws, so the surface is not left locked.
                holder.unlockCanvasAndPost(c);
            }
        }
        if (signalling) {
            return;
        }
        // Posted to the main looper, so the slots run on the UI thread whichever thread painted.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                signalling = true;
                redrawMethod.dispatch(new Object[0]);
                signalling = false;
            }
        });
    }

    private void requestDraw(Rect dirty) {
        // With the worker running, areas merge and the worker is woken; otherwise the caller
        // paints at once on its own thread. Merging (0,0,10,10) and (50,50,60,60) gives
        // (0,0,60,60).
        if (drawRunning) {
            synchronized (pendingDirtyRect) {
                if (dirty == null) {
                    // Null means the whole layer, replacing any smaller pending area.
                    pendingDirtyRect.set(0, 0, strokeLayer.getWidth(), strokeLayer.getHeight());
                } else {
                    pendingDirtyRect.union(dirty);
                }
            }
            drawPermit.release();
        } else {
            drawToSurface(dirty);
        }
    }

    /** Scatters dots around the held point of the spray gun. */
    final void sprayTick() {
        // Read once, so the null check and the uses below see the same stroke.
        Stroke stroke = currentGraph;
        if (stroke == null) {
            return;
        }
        // 20 dots per tick, and ticks come every 50 ms, so about 400 dots a second within four
        // tool widths.
        float radius = toolWidth * 4;
        // A copy keeps the pen's colour without changing penPaint's STROKE style.
        Paint dot = new Paint(penPaint);
        dot.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 20; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = random.nextDouble() * radius;
            strokeCanvas.drawCircle(stroke.lastX + (float) (Math.cos(angle) * distance),
                    stroke.lastY + (float) (Math.sin(angle) * distance), 1, dot);
        }
        modified = true;
        // The +1 covers the right and bottom edges, which Rect excludes and the int cast
        // truncates.
        requestDraw(new Rect((int) (stroke.lastX - radius), (int) (stroke.lastY - radius),
                (int) (stroke.lastX + radius) + 1, (int) (stroke.lastY + radius) + 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Still consumed, so the gesture stays here but draws nothing.
        if (panMode || drawType == DrawType.DT_NONE) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentGraph = new Stroke();
                currentGraph.path.moveTo(x, y);
                currentGraph.points = 1;
                currentGraph.lastX = x;
                currentGraph.lastY = y;
                if (drawType == DrawType.DT_SPRAYGUN) {
                    // The timer repeats until finishDrawing cancels it on lift, cancel or a tool
                    // change.
                    sprayTimer = new Timer();
                    // First tick at once, then every 50 ms.
                    sprayTimer.schedule(new SheetTimerTask(this), 0, 50);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentGraph != null) {
                    // The previous point is the control and the midpoint the end, smoothing
                    // corners: last (10,10), now (20,30) ends at (15,20).
                    currentGraph.path.quadTo(currentGraph.lastX, currentGraph.lastY,
                            (x + currentGraph.lastX) / 2, (y + currentGraph.lastY) / 2);
                    currentGraph.points++;
                    currentGraph.lastX = x;
                    currentGraph.lastY = y;
                    strokeOnce();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentGraph != null) {
                    // The last piece runs straight to where the finger lifted.
                    currentGraph.path.lineTo(x, y);
                    currentGraph.points++;
                    strokeOnce();
                }
                // Runs even when no stroke began, so a spray timer never outlives the gesture.
                finishDrawing();
                break;
            default:
                break;
        }
        return true;
    }

    /** Draws the stroke so far onto the stroke layer and restarts it at its last point. */
    private void strokeOnce() {
        if (drawType == DrawType.DT_SPRAYGUN) {
            // The spray draws only in sprayTick; its path is never painted.
            return;
        }
        Paint paint = drawType == DrawType.DT_ERASER ? eraserPaint : penPaint;
        RectF bounds = new RectF();
        // Bounds are taken before the path is reset, which empties it.
        currentGraph.path.computeBounds(bounds, true);
        strokeCanvas.drawPath(currentGraph.path, paint);
        // Drawn pieces stay in the layer; restarting the path keeps each move to the newest piece.
        currentGraph.path.reset();
        currentGraph.path.moveTo(currentGraph.lastX, currentGraph.lastY);
        modified = true;
        // Padded by the stroke width plus 2 for round caps and anti-aliasing: a 4 px pen pads by
        // 6.
        int pad = (int) paint.getStrokeWidth() + 2;
        requestDraw(new Rect((int) bounds.left - pad, (int) bounds.top - pad, (int) bounds.right + pad, (int) bounds.bottom + pad));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the worker starts, so requestDraw from here on hands areas to it.
        drawRunning = true;
        drawThread = new Thread(new SheetUpdateWorker(this));
        drawThread.start();
        requestDraw(null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        requestDraw(null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag clears first, then a permit wakes the worker if it waits, so join below can
        // return.
        drawRunning = false;
        drawPermit.release();
        if (drawThread != null) {
            try {
                // Blocks until the worker ends, before the surface goes away.
                drawThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            drawThread = null;
        }
    }
}
