/*
 * Defines a five-vertex pentagon outline in template coordinates and maps it into a target
 * rectangle. buildCurve reads the two trailing zero points at indices 5 and 6 as opposite corners.
 * It scales the template extent to fill the rectangle and offsets it to the rectangle's top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PentagonShape extends PolyShape {
    public PentagonShape(Context context, int width, int height) {
        super(context, width, height);
        this.pointCount = 5;
        this.points.add(new PointF(33.300003f,  0.000000f));
        this.points.add(new PointF( 0.013023f, 24.184404f));
        this.points.add(new PointF(12.727510f, 63.315590f));
        this.points.add(new PointF(53.872475f, 63.315598f));
        this.points.add(new PointF(66.586980f, 24.184412f));
        this.points.add(new PointF( 0.000000f,  0.000000f));
        this.points.add(new PointF( 0.000000f,  0.000000f));
    }

        // Scales the template outline into the rectangle spanned by the last two points.
        @Override
        protected final void buildCurve(ArrayList<PointF> points) {
            float left = Math.min(points.get(5).x, points.get(6).x);
            float top = Math.min(points.get(5).y, points.get(6).y);
            // w is vertex 4 x minus vertex 1 x, 66.586980 - 0.013023 = 66.573957; h is vertex 3 y
            // minus vertex 0 y, 63.315598.
            float w = points.get(4).x - points.get(1).x;
            float h = points.get(3).y - points.get(0).y;
            float width  = Math.abs(points.get(5).x - points.get(6).x);
            float height = Math.abs(points.get(5).y - points.get(6).y);
            // Example: corners (0,0) and (66.573957,126.631196) give xScale 1 and yScale 2, so
            // vertex 0 (33.300003,0) stays at (33.300003,0).
            float xScale = width  / w;
            float yScale = height / h;
            for (int i = 0; i < this.pointCount; i++)
                points.set(i, new PointF(points.get(i).x * xScale + left,
                                            points.get(i).y * yScale + top));
        }
    }
