/*
 * Implements an eraser tool that records a touch gesture, then previews erasing by compositing a
 * scratch bitmap over the canvas. handleTouch builds strokePath and sets moved once the finger
 * leaves a 5-pixel box around the down point, which separates a tap from a drag. getBounds grows
 * dirtyRect around each new touch point, and drawFinished redraws only that area, while buildGraph
 * packs the path, dirtyRect and tap anchor into a PenStroke. restoreStroke puts a saved stroke
 * back into the same fields so that drawFinished can replay it.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;

import java.util.ArrayList;

public final class EraserPen extends GraphShape {
    private ArrayList<Rect> dirtyRects = new ArrayList();
    private Rect dirtyRect = new Rect(0, 0, 0, 0);
    /**
     * Scratch layer the size of the view; drawFinished paints into it and animateClear empties it
     * after each use.
     */
    private Bitmap eraseBitmap = null;
    private Canvas eraseCanvas = null;
    private Paint erasePaint = new Paint();
    /**
     * When false, or when bitmap is null, drawFinished takes the opacity-fill branch instead of
     * revealing bitmap.
     */
    private boolean eraseEnabled = true;
    private PointF downPoint = new PointF(0.0f, 0.0f);
    /**
     * True once a move goes more than 5 pixels from downPoint on either axis; false means a tap,
     * which erases a circle.
     */
    private boolean moved = false;
    private Paint fillPaint = new Paint();
    private PointF currentPoint = new PointF(0.0f, 0.0f);
    private Rect clipRect = new Rect(0, 0, 0, 0);
    private Rect boundsRect = new Rect(0, 0, 0, 0);
    private Path strokePath = new Path();

    public EraserPen(Context context, int width, int height) {
        super(context, width, height);
        this.initErasePaint();
        this.eraseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.eraseCanvas = new Canvas(this.eraseBitmap);
    }

    /**
     * DST_OUT removes destination pixels wherever the stroke lands, so drawing strokePath onto
     * eraseCanvas cuts transparent holes in the overlay copy held there.
     */
    private void initErasePaint() {
        this.erasePaint.setColor(-16777216);
        this.erasePaint.setAntiAlias(true);
        this.erasePaint.setStrokeWidth(2.0F);
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Log.d("<<GraphErase>>", "initErasePaint");
    }

    /**
     * Wipes the whole scratch bitmap to transparent, so content from one frame does not stay for
     * the next.
     */
    private void animateClear() {
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.eraseCanvas.drawPaint(clearPaint);
    }

    /**
     * Square with half-size strokeWidth * 4 around the current point, united with the earlier
     * bounds so the area keeps covering the whole gesture. With strokeWidth 5 and point (100,100)
     * it is (80,80,120,120); an empty previousBounds is ignored by Rect.union. The result is also
     * kept in dirtyRect, which drawFinished uses.
     */
    @Override
    public final Rect getBounds() {
        Rect bounds = new Rect((int)this.currentPoint.x - this.strokeWidth * 4, (int)this.currentPoint.y - this.strokeWidth * 4, (int)this.currentPoint.x + this.strokeWidth * 4, (int)this.currentPoint.y + this.strokeWidth * 4);
        bounds.sort();
        Rect united = new Rect(bounds);
        united.union(this.previousBounds);
        this.previousBounds = united;
        this.dirtyRect.set(united);
        return united;
    }

    /**
     * Draws the erase result, then a translucent circle marking the eraser; color and style are
     * set back afterwards because the paint is shared.
     */
    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        this.drawFinished(canvas, paint);
        paint.setColor(Color.argb(100, 150, 50, 60));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.currentPoint.x, this.currentPoint.y, (float)(this.strokeWidth * 4), paint);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A non-null point restores a tap: the circle is erased at that point and finished is set. A
     * null point restores a drag along path. rect becomes the area that drawFinished redraws.
     */
    public final void restoreStroke(Path path, PointF point, Rect rect) {
        this.strokePath.reset();
        this.strokePath.set(path);
        if (point != null) {
            this.currentPoint.set(point);
            this.finished = true;
            this.moved = false;
        } else {
            this.moved = true;
        }

        this.dirtyRect.set(rect);
    }

    @Override
    public final void handleTouch(PointF point, TouchAction action) {
        switch(action) {
            case ACTION_DOWN:
                this.strokePath.reset();
                this.strokePath.moveTo(point.x, point.y);
                this.finished = false;
                this.moved = false;
                this.downPoint.set(point.x, point.y);
                break;
            case ACTION_UP:
                this.finished = true;
                this.strokePath.lineTo(point.x, point.y);
                break;
            case ACTION_MOVE:
                this.strokePath.lineTo(point.x, point.y);
                float dx = Math.abs(point.x - this.downPoint.x);
                float dy = Math.abs(point.y - this.downPoint.y);
                if (dx > 5.0F || dy > 5.0F) {
                    this.moved = true;
                }
                break;
            default:
                break;
        }
        // Updated for every action, because getBounds, drawShape and the tap circle all use the
        // last touch point.
        this.currentPoint.set(point.x, point.y);
    }

    @Override
    public final PenStroke buildGraph() {
        PenStroke stroke = new PenStroke(this.color, this.strokeWidth, this.strokePath);
        stroke.clipRect = new Rect(this.dirtyRect);
        if (!this.moved) {
            stroke.anchor = new PointF(this.currentPoint.x, this.currentPoint.y);
        }

        stroke.type = DrawTool.DT_ERASE;
        this.previousBounds = new Rect(0, 0, 0, 0);
        return stroke;
    }

    @Override
    public final void drawFinished(Canvas canvas, Paint paint) {
        if (this.bitmap != null && this.eraseEnabled) {
            // Tap: the overlay is copied into the scratch bitmap everywhere except the circle
            // (DIFFERENCE clip). Drawing bitmap and then the scratch bitmap over circleRect
            // therefore shows bitmap inside the circle and the overlay around it.
            if (!this.moved && this.finished) {
                Path circlePath = new Path();
                circlePath.addCircle(this.currentPoint.x, this.currentPoint.y, (float)(this.strokeWidth * 4), Path.Direction.CW);
                this.eraseCanvas.save();
                Rect circleRect = new Rect((int)this.currentPoint.x - this.strokeWidth * 4, (int)this.currentPoint.y - this.strokeWidth * 4, (int)this.currentPoint.x + this.strokeWidth * 4, (int)this.currentPoint.y + this.strokeWidth * 4);
                this.eraseCanvas.clipPath(circlePath, Region.Op.DIFFERENCE);
                this.eraseCanvas.drawBitmap(this.overlayBitmap, circleRect, circleRect, paint);
                this.eraseCanvas.restore();
                canvas.drawBitmap(this.bitmap, circleRect, circleRect, paint);
                canvas.drawBitmap(this.eraseBitmap, circleRect, circleRect, paint);
                this.animateClear();
            }

            // Drag: the overlay region is copied, the path is cut out of it with DST_OUT, and then
            // it is layered over bitmap, so bitmap shows through along the stroke.
            if (this.moved) {
                this.eraseCanvas.drawBitmap(this.overlayBitmap, this.dirtyRect, this.dirtyRect, paint);
                this.erasePaint.setStrokeWidth((float)(this.strokeWidth * 4));
                this.eraseCanvas.drawPath(this.strokePath, this.erasePaint);
                canvas.drawBitmap(this.bitmap, this.dirtyRect, this.dirtyRect, paint);
                canvas.drawBitmap(this.eraseBitmap, this.dirtyRect, this.dirtyRect, paint);
                this.animateClear();
            }
        } else if (this.opacity != 0) {
            if (!this.moved && this.finished) {
                this.fillPaint.setStyle(Paint.Style.FILL);
                this.fillPaint.setColor(this.opacity);
                canvas.drawCircle(this.currentPoint.x, this.currentPoint.y, (float)(this.strokeWidth * 4), this.fillPaint);
            }

            if (this.moved) {
                this.eraseCanvas.drawBitmap(this.overlayBitmap, this.dirtyRect, this.dirtyRect, paint);
                this.erasePaint.setStrokeWidth((float)(this.strokeWidth * 4));
                this.eraseCanvas.drawPath(this.strokePath, this.erasePaint);
                Log.d("<<GraphErase4>>", " UpdateLeft: " + this.dirtyRect.left + " UpdateTop: " + this.dirtyRect.top + " UpdateRight: " + this.dirtyRect.right + " mRcUpdateBottom: " + this.dirtyRect.bottom);
                paint.setColor(this.opacity);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(this.dirtyRect, paint);
                paint.setColor(this.color);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawBitmap(this.eraseBitmap, this.dirtyRect, this.dirtyRect, paint);
            }
        }

    }

    public final void setEraseEnabled(boolean enabled) {
        this.eraseEnabled = enabled;
    }
}
