/*
 * Builds an arrow from nine points: seven template vertices in an 80 by 30 unit frame, then two
 * entries that buildCurve reads as opposite corners of a box. buildCurve scales the vertices from
 * that frame to the box and moves them to the box's top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ArrowShape4 extends PolyShape {

    public ArrowShape4(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        pointCount = 7;
        points.add(new PointF(25, 0));
        points.add(new PointF(25, 20));
        points.add(new PointF(0, 20));
        points.add(new PointF(40, 30));
        points.add(new PointF(80, 20));
        points.add(new PointF(55, 20));
        points.add(new PointF(55, 0));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
    }

    @Override
    protected void buildCurve(ArrayList<PointF> p) {
        float dtx, dty;
        // Taking the smaller coordinate of each corner finds the box's top-left whichever way the
        // corners were dragged.
        dtx = Math.min(p.get(7).x, p.get(8).x);
        dty = Math.min(p.get(7).y, p.get(8).y);

        float stx, sty, dx, dy;
        // The frame comes from the template: point 4 is the rightmost (80) and point 3 the lowest
        // (30). Example: corners (100,50) and (260,110) give ratios 2 and 2, so vertex 3 (40,30)
        // becomes (180,110).
        stx = p.get(4).x - p.get(2).x;
        sty = p.get(3).y - p.get(0).y;
        dx = Math.abs(p.get(7).x - p.get(8).x);
        dy = Math.abs(p.get(7).y - p.get(8).y);

        float ratioX = dx / stx;
        float ratioY = dy / sty;

        for (int i = 0; i < pointCount; i++) {
            p.set(i, new PointF(p.get(i).x * ratioX + dtx, p.get(i).y * ratioY + dty));
        }
    }
}
