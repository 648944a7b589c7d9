/*
 * Defines a six-vertex hexagon outline in template coordinates and maps it into a target
 * rectangle. buildCurve reads the two trailing zero points as opposite corners. It scales the
 * template's 70 by about 60.62 extent to fill the rectangle and offsets it to the rectangle's
 * top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class HexagonShape extends PolyShape {
    public HexagonShape(Context context, int width, int height) {
        super(context, width, height);
        this.pointCount = 6;
        this.points.add(new PointF(17.500006f,  0.000000f));
        this.points.add(new PointF( 0.000000f, 30.310888f));
        this.points.add(new PointF(17.499990f, 60.621777f));
        this.points.add(new PointF(52.499996f, 60.621784f));
        this.points.add(new PointF(70.000000f, 30.310904f));
        this.points.add(new PointF(52.500015f,  0.000000f));
        this.points.add(new PointF( 0.000000f,  0.000000f));
        this.points.add(new PointF( 0.000000f,  0.000000f));
    }

    // Scales the template outline into the rectangle spanned by the last two points.
    @Override
    protected final void buildCurve(ArrayList<PointF> points) {
        float left = Math.min(points.get(6).x, points.get(7).x);
        float top = Math.min(points.get(6).y, points.get(7).y);
        // w is vertex 4 x (70) minus vertex 1 x (0); h is vertex 3 y (60.621784) minus vertex 5 y
        // (0).
        float w = points.get(4).x - points.get(1).x;
        float h = points.get(3).y - points.get(5).y;
        float width  = Math.abs(points.get(6).x - points.get(7).x);
        float height = Math.abs(points.get(6).y - points.get(7).y);
        // Example: corners (0,0) and (140,60.621784) give xScale 2 and yScale 1, so vertex
        // (70,30.310904) becomes (140,30.310904).
        float xScale = width  / w;
        float yScale = height / h;
        for (int i = 0; i < this.pointCount; i++)
            points.set(i, new PointF(points.get(i).x * xScale + left,
                                        points.get(i).y * yScale + top));
    }
}
