/*
 * Implements a straight-line tool from the down point to the current finger position. handleTouch
 * sets startPoint on down and moves endPoint on later events, drawShape and drawFinished draw the
 * same line, and buildGraph turns it into a two-point PenStroke of type DT_LINE. getBounds tracks
 * the previous end point as well, so the line drawn in the last frame is also redrawn.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class LinePen extends GraphShape {
    private PointF startPoint = new PointF(0.0F, 0.0F);
    private PointF endPoint = new PointF(0.0F, 0.0F);
    /**
     * End point from the last getBounds call; it keeps the redraw area large enough to cover the
     * line being replaced.
     */
    private PointF previousEnd = new PointF(0.0F, 0.0F);

    public LinePen(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public final Rect getBounds() {
        if (startPoint == null) {
            return new Rect(0, 0, 0, 0);
        } else {
            // On each axis this takes whichever end, previous or current, is farther from start.
            // With start (10,10), previousEnd (100,50) and endPoint (60,80), right is 100 and
            // bottom is 80, so the rect is (10,10,100,80) before it is united with the last
            // result.
            int right = (int) (Math.abs(this.previousEnd.x - this.startPoint.x) > Math
                    .abs(this.endPoint.x - this.startPoint.x) ? this.previousEnd.x : this.endPoint.x);
            int bottom = (int) (Math.abs(this.previousEnd.y - this.startPoint.y) > Math
                    .abs(this.endPoint.y - this.startPoint.y) ? this.previousEnd.y : this.endPoint.y);
            Rect bounds = new Rect((int) this.startPoint.x, (int) this.startPoint.y, right, bottom);
            bounds.sort();
            Rect current = new Rect(bounds);
            bounds.union(this.previousBounds);
            this.previousBounds = current;
            this.previousEnd = this.endPoint;
            return bounds;
        }
    }

    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, paint);
    }

    @Override
    public final void handleTouch(PointF point, TouchAction action) {
        switch (action) {
            case ACTION_DOWN:
                this.finished = false;
                // All three points share the down point, so the first bounds have zero size until
                // the finger moves.
                this.startPoint = point;
                this.endPoint = point;
                this.previousEnd = point;
            break;
            case ACTION_UP:
                this.endPoint = point;
                this.finished = true;
            break;
            case ACTION_MOVE:
                this.endPoint = point;
            default:
        }

    }

    @Override
    public final PenStroke buildGraph() {
        // Records the two end points as a path so the finished line can be stored and drawn again.
        Path path = new Path();
        path.moveTo(this.startPoint.x, this.startPoint.y);
        path.lineTo(this.endPoint.x, this.endPoint.y);
        PenStroke stroke = new PenStroke(this.color, this.strokeWidth, path);
        stroke.type = DrawTool.DT_LINE;
        return stroke;
    }

    @Override
    public final void drawFinished(Canvas canvas, Paint paint) {
        canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, paint);
    }
}
