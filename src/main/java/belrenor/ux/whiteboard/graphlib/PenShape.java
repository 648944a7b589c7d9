/*
 * Draws a freehand pen stroke. applyEvent resamples pointer positions at half-stroke-width
 * spacing, extends the path with them and widens the dirty rect. draw paints that path four times,
 * with paints of shrinking width and low alpha, so the middle of the line, covered by every layer,
 * looks denser than its edges. The constructor gives all four layers the same width and colour;
 * they differ only after setStrokeWidth2 and setStrokeColor run.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public final class PenShape extends FreehandShape {

    /**
     * Layer paints, widest first, in the order draw uses them.
     */
    private Paint[] strokePaints = new Paint[4];

    public PenShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        for (int i = 0; i < 4; i++) {
            strokePaints[i] = new Paint();
            strokePaints[i].setAntiAlias(true);
            strokePaints[i].setDither(true);
            strokePaints[i].setColor(this.strokeColor);
            strokePaints[i].setStrokeWidth(this.strokeWidth);
            strokePaints[i].setStyle(Paint.Style.STROKE);
            strokePaints[i].setStrokeJoin(Paint.Join.ROUND);
            strokePaints[i].setStrokeCap(Paint.Cap.ROUND);
        }
        icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
    }

    @Override
    public void setStrokeWidth2(int width) {
        super.setStrokeWidth2(width);
        strokePaints[0].setStrokeWidth(strokeWidth);
        // Widths are 100, 80, 60 and 40 percent of the stroke width; for width 10 that is 10, 8, 6
        // and 4.
        strokePaints[1].setStrokeWidth(strokeWidth * 0.8f);
        strokePaints[2].setStrokeWidth(strokeWidth * 0.6f);
        strokePaints[3].setStrokeWidth(strokeWidth * 0.4f);
    }

    @Override
    public void draw(Canvas gr) {
        // With a single point there is nothing to stroke.
        if (points.size() > 1) {
            synchronized (path) {
                gr.drawPath(path, strokePaints[0]);
                gr.drawPath(path, strokePaints[1]);
                gr.drawPath(path, strokePaints[2]);
                gr.drawPath(path, strokePaints[3]);
            }
        }
    }

    @Override
    protected void applyEvent(MouseAction action, PointF pt, Rect rect) {
        // The dirty rect starts from the bounds before the event and is united with the bounds
        // after it, so it covers both the old and the new extent.
        rect.set(getBoundingRect());
        int pointNum = points.size();
        switch (action) {
            case MS_LBTNDOWN:
                // Only the first press starts the path; a press on a stroke that already has
                // points is ignored.
                if (points.size() == 0) {
                    points.add(pt);
                    synchronized (path) {
                        path.moveTo(pt.x, pt.y);
                    }
                }
                break;
            case MS_LBTNMOUSE:
                if (pointNum > 0) {
                    // A move closer than half the stroke width to the last stored point adds
                    // nothing; it counts only once the pointer has gone that far.
                    if (distance(points.get(pointNum - 1), pt) >= strokeWidth / 2) {
                        float segLength = strokeWidth / 2;
                        int size = points.size();
                        PointF last = points.get(size - 1);
                        float length = distance(last, pt);
                        if (length <= segLength) {
                            points.add(pt);
                            break;
                        }
                        if (length > segLength) {
                            // Cuts the segment into whole steps of segLength and drops the
                            // remainder, so pt itself is usually not stored and the next move is
                            // measured from the last generated point. Example: segLength 5, last
                            // (0,0), pt (0,12): tempf 2.4, times 2, step (0,5), adding (0,5) and
                            // (0,10).
                            float tempf = length / segLength;
                            int times = (int) tempf;
                            float dx = pt.x - last.x;
                            float dy = pt.y - last.y;
                            dx /= tempf;
                            dy /= tempf;
                            for (int i = 1; i <= times; i++) {
                                PointF current = new PointF();
                                current.x = last.x + i * dx;
                                current.y = last.y + i * dy;
                                points.add(current);
                                synchronized (path) {
                                    path.lineTo(current.x, current.y);
                                }
                            }
                        }
                    }
                    break;
                }
                // nothing drawn yet: leave the dirty rect as it was
                return;
            case MS_LBTNUP:
                // pointNum was read before the switch; a stroke of two or fewer points is not
                // marked editing or selected.
                if (pointNum > 2) {
                    editing = true;
                    selected = true;
                    updateBounds(0, 0);
                }
                break;
        }
        rect.union(getBoundingRect());
    }

    @Override
    public void setStrokeColor(int color) {
        super.setStrokeColor(color);
        int r = Color.red(strokeColor);
        int g = Color.green(strokeColor);
        int b = Color.blue(strokeColor);
        // Layer alphas are 60, 40, 60 and 60 out of 255, and the colour's own alpha is dropped.
        // super runs first, so strokeColor already holds the new colour.
        strokePaints[0].setColor(Color.argb(60, r, g, b));
        strokePaints[1].setColor(Color.argb(40, r, g, b));
        strokePaints[2].setColor(Color.argb(60, r, g, b));
        strokePaints[3].setColor(Color.argb(60, r, g, b));
    }

    /**
     * Uses the same resampling as the move branch of applyEvent, but with a step the caller gives.
     * points must not be empty, because the last point is read without a check.
     */
    private void addPointInterpolated(PointF pt, float segLength) {
        int size = this.points.size();
        PointF last = this.points.get(size - 1);
        float length = this.distance(last, pt);
        if (length <= segLength) {
            this.points.add(pt);
        } else if (length > segLength) {
            float tempf = length / segLength;
            int times = (int) tempf;
            float dx = pt.x - last.x;
            float dy = pt.y - last.y;
            dx /= tempf;
            dy /= tempf;
            for (int i = 1; i <= times; i++) {
                PointF current = new PointF();
                current.x = last.x + i * dx;
                current.y = last.y + i * dy;
                points.add(current);
                synchronized (path) {
                    path.lineTo(current.x, current.y);
                }
            }
        }
    }
}
