/*
 * Draws four ellipses as one path, each bounded by one pair of points: (0,1), (2,3), (4,5) and
 * (6,7). In the template these are one large ellipse and three smaller ones stacked below it.
 * buildCurve maps the eight points from a 100 by 104 unit frame into the box spanned by corner
 * entries 8 and 9. When locked, draw rotates the canvas about the centre.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class TwinOvalShape extends PolyShape {

    public TwinOvalShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        pointCount = 8;
        points.add(new PointF(0, 0));
        points.add(new PointF(100, 70));
        points.add(new PointF(58, 68));
        points.add(new PointF(90, 86));
        points.add(new PointF(65, 86));
        points.add(new PointF(85, 96));
        points.add(new PointF(68, 96));
        points.add(new PointF(83, 104));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
    }

    @Override
    public void draw(Canvas gr) {
        ArrayList<PointF> p;

        if (mode > 1) {
            if (locked)
                p = points;
            else {
                synchronized (smoothedPoints) {
                    p = (ArrayList<PointF>) smoothedPoints.clone();
                }
            }
            RectF rect = new RectF();
            // The rects are not sorted. Scaling by non-negative ratios never reverses a pair, so
            // each pair keeps its top-left before its bottom-right, as in the template.
            rect.set(p.get(0).x, p.get(0).y, p.get(1).x, p.get(1).y);
            path.addOval(rect, Path.Direction.CW);
            rect.set(p.get(2).x, p.get(2).y, p.get(3).x, p.get(3).y);
            path.addOval(rect, Path.Direction.CW);
            rect.set(p.get(4).x, p.get(4).y, p.get(5).x, p.get(5).y);
            path.addOval(rect, Path.Direction.CW);
            rect.set(p.get(6).x, p.get(6).y, p.get(7).x, p.get(7).y);
            path.addOval(rect, Path.Direction.CW);

            if (locked) {
                Matrix m = new Matrix();
                m.setRotate(rotation, center.x, center.y);
                gr.setMatrix(m);
            }
            if (!editing) {
                gr.drawPath(path, strokePaint);
                if (locked && !selected)
                    drawHandles(gr);
            } else if (locked)
                gr.drawPath(path, strokePaint);
            // Resets the shared path so the next draw does not add these ellipses on top of stale
            // ones.
            path.reset();
            gr.setMatrix(null);
        }
    }

    @Override
    protected void buildCurve(ArrayList<PointF> p) {
        float dtx, dty;
        dtx = Math.min(p.get(8).x, p.get(9).x);
        dty = Math.min(p.get(8).y, p.get(9).y);

        float stx, sty, dx, dy;
        stx = p.get(1).x - p.get(0).x;
        // Point 1 is the rightmost (100) and point 7 the lowest (104). Example: corners (10,10)
        // and (210,218) give ratios 2 and 2, so point 7 (83,104) becomes (176,218).
        sty = p.get(7).y - p.get(0).y;
        dx = Math.abs(p.get(8).x - p.get(9).x);
        dy = Math.abs(p.get(8).y - p.get(9).y);

        float ratioX = dx / stx;
        float ratioY = dy / sty;

        for (int i = 0; i < pointCount; i++) {
            p.set(i, new PointF(p.get(i).x * ratioX + dtx, p.get(i).y * ratioY + dty));
        }
    }

}
