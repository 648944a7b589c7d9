/*
 * Builds a diamond whose four vertices are the edge midpoints of the box spanned by the corner
 * entries at indices 4 and 5. The zero template vertices are placeholders that buildCurve
 * overwrites.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class DiamondShape extends PolyShape {

    public DiamondShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        pointCount = 4;
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
        points.add(new PointF(0, 0));
    }

    @Override
    protected void buildCurve(ArrayList<PointF> p) {
        float centerx, centery, minx, miny, maxx, maxy;
        centerx = (p.get(4).x + p.get(5).x) / 2;
        centery = (p.get(4).y + p.get(5).y) / 2;
        // min and max accept the two corners in either order.
        minx = Math.min(p.get(4).x, p.get(5).x);
        miny = Math.min(p.get(4).y, p.get(5).y);
        maxx = Math.max(p.get(4).x, p.get(5).x);
        maxy = Math.max(p.get(4).y, p.get(5).y);
        // Vertices run left, top, right, bottom. Example: corners (10,40) and (50,0) give (10,20),
        // (30,0), (50,20) and (30,40).
        p.set(0, new PointF(minx, centery));
        p.set(1, new PointF(centerx, miny));
        p.set(2, new PointF(maxx, centery));
        p.set(3, new PointF(centerx, maxy));
    }

}
