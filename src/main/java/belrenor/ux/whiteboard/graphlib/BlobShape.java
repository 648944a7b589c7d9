/*
 * Builds an irregular blob from 28 template points in a 121 by 122 unit frame, followed by two
 * corner entries at indices 28 and 29. buildCurve scales the template from that frame into the box
 * spanned by the corners and shifts it to the box's top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class BlobShape extends PolyShape {
    public BlobShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        pointCount = 28;
        points.add(new PointF(25, 30));
        points.add(new PointF(30, 44));
        points.add(new PointF(7, 46));
        points.add(new PointF(21, 65));
        points.add(new PointF(0, 72));
        points.add(new PointF(18, 87));
        points.add(new PointF(6, 100));
        points.add(new PointF(27, 103));
        points.add(new PointF(27, 122));
        points.add(new PointF(42, 102));
        points.add(new PointF(49, 111));
        points.add(new PointF(55, 98));
        points.add(new PointF(65, 106));
        points.add(new PointF(68, 90));
        points.add(new PointF(85, 98));
        points.add(new PointF(83, 82));
        points.add(new PointF(106, 87));
        points.add(new PointF(93, 69));
        points.add(new PointF(103, 63));
        points.add(new PointF(96, 53));
        points.add(new PointF(121, 37));
        points.add(new PointF(93, 36));
        points.add(new PointF(101, 18));
        points.add(new PointF(82, 32));
        points.add(new PointF(82, 0));
        points.add(new PointF(64, 24));
        points.add(new PointF(55, 10));
        points.add(new PointF(48, 34));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
    }

    @Override
    protected void buildCurve(ArrayList<PointF> p) {
        float dtx, dty;
        dtx = Math.min(p.get(28).x, p.get(29).x);
        dty = Math.min(p.get(28).y, p.get(29).y);

        float stx, sty, dx, dy;
        // The frame comes from the template: point 20 has the largest x (121) and point 4 the
        // smallest (0); point 8 has the largest y (122) and point 24 the smallest (0).
        stx = p.get(20).x - p.get(4).x;
        sty = p.get(8).y - p.get(24).y;
        dx = Math.abs(p.get(28).x - p.get(29).x);
        dy = Math.abs(p.get(28).y - p.get(29).y);

        // A box of zero width or zero height gives a ratio of 0, which flattens every point onto
        // that corner's line. Example: corners (10,20) and (252,264) give ratios 2 and 2, so point
        // 0 (25,30) maps to (60,80).
        float ratioX = dx / stx;
        float ratioY = dy / sty;

        for (int i = 0; i < pointCount; i++) {
            p.set(i, new PointF(p.get(i).x * ratioX + dtx, p.get(i).y * ratioY + dty));
        }
    }
}
