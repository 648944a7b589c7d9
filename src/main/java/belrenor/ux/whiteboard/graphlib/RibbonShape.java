/*
 * Draws an ellipse bounded by points 0 and 4, plus an open tail through points 1, 2 and 3; a small
 * quadrilateral at the tail's joint is clipped out of the ellipse. buildCurve maps the five
 * template points from a 177 by 176 frame into the box spanned by corner entries 5 and 6. draw
 * reuses the shared path for both tail and clip and resets it between uses.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;

public final class RibbonShape extends PolyShape {

    public RibbonShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        pointCount = 5;
        points.add(new PointF(0, 0));
        points.add(new PointF(38, 143));
        points.add(new PointF(40, 176));
        points.add(new PointF(70, 156));
        points.add(new PointF(177, 158));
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
                    // ArrayList.clone is shallow: the list is a copy, but the PointF objects are
                    // shared.
                    p = (ArrayList<PointF>) smoothedPoints.clone();
                }
            }
            if (locked) {
                Matrix m = new Matrix();
                m.setRotate(rotation, center.x, center.y);
                gr.setMatrix(m);
            }
            // The tail is stroked before the clip is set, so the clip does not cut it.
            path.moveTo(p.get(1).x, p.get(1).y);
            path.lineTo(p.get(2).x, p.get(2).y);
            path.lineTo(p.get(3).x, p.get(3).y);
            if (!editing) {
                gr.drawPath(path, strokePaint);
                // Emptying the path lets the clip outline start fresh instead of being appended to
                // the tail.
                path.reset();

                gr.save();
                PointF p2 = new PointF();
                p2.x = (p.get(1).x + p.get(3).x) / 2;
                // The clip's apex lies midway between points 1 and 3 in x, and 5 units above point
                // 1, since canvas y grows downward.
                p2.y = p.get(1).y - 5;
                path.moveTo(p.get(1).x, p.get(1).y);
                path.lineTo(p2.x, p2.y);
                path.lineTo(p.get(3).x, p.get(3).y);
                path.lineTo(p.get(2).x, p.get(2).y);
                path.lineTo(p.get(1).x, p.get(1).y);
                // DIFFERENCE removes the quadrilateral from the drawable area, leaving a gap in
                // the ellipse where the tail meets it.
                gr.clipPath(path, Region.Op.DIFFERENCE);
                RectF rect = new RectF();
                rect.set(p.get(0).x, p.get(0).y, p.get(4).x, p.get(4).y);
                rect.sort();
                gr.drawOval(rect, strokePaint);
                // Restores the clip so that later drawing, such as the handles, is not
                // clipped.
                gr.restore();
                if (locked && !selected)
                    drawHandles(gr);
            } else if (locked) {
                gr.save();
                gr.drawPath(path, strokePaint);
                path.reset();

                PointF p2 = new PointF();
                p2.x = (p.get(1).x + p.get(3).x) / 2;
                p2.y = p.get(1).y - 5;
                path.moveTo(p.get(1).x, p.get(1).y);
                path.lineTo(p2.x, p2.y);
                path.lineTo(p.get(3).x, p.get(3).y);
                path.lineTo(p.get(2).x, p.get(2).y);
                path.lineTo(p.get(1).x, p.get(1).y);
                gr.clipPath(path, Region.Op.DIFFERENCE);
                RectF rect = new RectF();
                rect.set(p.get(0).x, p.get(0).y, p.get(4).x, p.get(4).y);
                rect.sort();
                gr.drawOval(rect, strokePaint);
                gr.restore();
            }
            // Clears the path in every branch, including editing while unlocked, where it was
            // built but not drawn.
            path.reset();
            gr.setMatrix(null);
        }
    }

    @Override
    protected void buildCurve(ArrayList<PointF> p) {
        float dtx, dty;
        dtx = Math.min(p.get(5).x, p.get(6).x);
        dty = Math.min(p.get(5).y, p.get(6).y);

        float stx, sty, dx, dy;
        // Point 4 is the rightmost (177) and point 2 the lowest (176). Example: corners (0,0) and
        // (354,352) give ratios 2 and 2, moving point 4 to (354,316).
        stx = p.get(4).x - p.get(0).x;
        sty = p.get(2).y - p.get(0).y;
        dx = Math.abs(p.get(5).x - p.get(6).x);
        dy = Math.abs(p.get(5).y - p.get(6).y);

        float ratioX = dx / stx;
        float ratioY = dy / sty;

        for (int i = 0; i < pointCount; i++) {
            p.set(i, new PointF(p.get(i).x * ratioX + dtx, p.get(i).y * ratioY + dty));
        }
    }
}
