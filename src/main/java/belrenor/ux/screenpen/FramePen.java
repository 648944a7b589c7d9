/*
 * Implements a magnifier tool: the area under the finger is drawn at twice its size in a box 100
 * pixels above it. handleTouch moves touchPoint, then places frameRect, the 1/8-screen area being
 * sampled, and sourceRect, the doubled box it is drawn into, and keeps both on screen. getBounds
 * reports the area to redraw, and drawShape draws the border and the enlarged copy. No stroke is
 * stored, so buildGraph returns null and drawFinished draws nothing.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

public final class FramePen extends GraphShape {
    private int frameWidth = this.width / 8;
    private int frameHeight = this.height / 8;
    // Area under the touch point; it is drawn enlarged into sourceRect, above the touch point
    private Rect frameRect = new Rect(0, 0, this.frameWidth, this.frameHeight);
    /**
     * Twice the size of frameRect in each dimension, which gives the 2x enlargement when drawShape
     * scales between them.
     */
    private Rect sourceRect = new Rect(0, 0, this.frameWidth << 1, this.frameHeight << 1);
    private PointF touchPoint = new PointF();
    private int verticalOffset = 100;

    public FramePen(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * Moves the rect back inside width by height without resizing it; the horizontal and vertical
     * checks are made separately.
     */
    private void clampToScreen(Rect rect) {
        if (rect.left < 0) {
            rect.offset(-rect.left, 0);
        }

        if (rect.right > this.width) {
            rect.offset(this.width - rect.right, 0);
        }

        if (rect.top < 0) {
            rect.offset(0, -rect.top);
        }

        if (rect.bottom > this.height) {
            rect.offset(0, this.height - rect.bottom);
        }

    }

    /**
     * Centres frameRect on touchPoint, then puts sourceRect's top-left at frameRect's top-left,
     * raised by verticalOffset. With an 800x480 screen (frame 100x60) and a touch at (50,40),
     * frameRect is (0,10,100,70) and sourceRect (0,-90,200,30), which clamping moves to
     * (0,0,200,120).
     */
    private void positionFrame() {
        this.frameRect.offset((int) (this.touchPoint.x - this.frameWidth / 2 - this.frameRect.left), (int) (this.touchPoint.y - this.frameHeight / 2 - this.frameRect.top));
        this.sourceRect.offset(this.frameRect.left - this.sourceRect.left, this.frameRect.top - this.sourceRect.top - this.verticalOffset);
        this.clampToScreen(this.frameRect);
        this.clampToScreen(this.sourceRect);
    }

    @Override
    public final Rect getBounds() {
        // The enlarged box plus strokeWidth on each side, united with every earlier result;
        // previousBounds is updated in place and never reset here, so it keeps growing over the
        // gesture.
        Rect bounds = new Rect(this.sourceRect.left - this.strokeWidth, this.sourceRect.top - this.strokeWidth, this.sourceRect.right + this.strokeWidth, this.sourceRect.bottom + this.strokeWidth);
        bounds.union(this.previousBounds);
        this.previousBounds.left = bounds.left;
        this.previousBounds.top = bounds.top;
        this.previousBounds.right = bounds.right;
        this.previousBounds.bottom = bounds.bottom;
        return bounds;
    }

    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        Rect border = new Rect(this.sourceRect.left - 2, this.sourceRect.top - 2, this.sourceRect.right + 2, this.sourceRect.bottom + 2);
        paint.setStrokeWidth(2.0F);
        canvas.drawRect(border, paint);
        paint.setStrokeWidth((float)this.strokeWidth);
        // Scaling frameRect onto the doubled sourceRect enlarges the overlay; the stroke width is
        // set back first because the paint is shared.
        canvas.drawBitmap(this.overlayBitmap, this.frameRect, this.sourceRect, paint);
    }

    @Override
    public final PenStroke buildGraph() {
        return null;
    }

    @Override
    public final void drawFinished(Canvas canvas, Paint paint) {
    }

    @Override
    public final void handleTouch(PointF point, TouchAction action) {
        switch(action) {
            case ACTION_DOWN:
                this.finished = false;
                // falls through
            case ACTION_MOVE:
                this.touchPoint = point;
                break;
            case ACTION_UP:
                this.touchPoint = point;
                this.finished = true;
                break;
            default:
                break;
        }
        // Same positioning as positionFrame. It has to run after touchPoint is updated.
        this.frameRect.offset((int) (this.touchPoint.x - this.frameWidth / 2 - this.frameRect.left), (int) (this.touchPoint.y - this.frameHeight / 2 - this.frameRect.top));
        this.sourceRect.offset(this.frameRect.left - this.sourceRect.left, this.frameRect.top - this.sourceRect.top - this.verticalOffset);
        this.clampToScreen(this.frameRect);
        this.clampToScreen(this.sourceRect);
    }
}
