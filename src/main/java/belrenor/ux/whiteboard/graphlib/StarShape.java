/*
 * Defines a ten-vertex five-pointed star outline in template coordinates and maps it into a target
 * rectangle. The two zero points after the outline serve as opposite corners in buildCurve. The
 * template's 66.574 by 63.316 extent is scaled to fill the rectangle and offset to the rectangle's
 * top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class StarShape extends PolyShape {
    public StarShape(Context context, int width, int height) {
        super(context, width, height);
        this.pointCount = 10;
        this.points.add(new PointF(33.287f,  0.000f));
        this.points.add(new PointF(25.429f, 24.184f));
        this.points.add(new PointF( 0.000f, 24.184f));
        this.points.add(new PointF(20.573f, 39.131f));
        this.points.add(new PointF(12.715f, 63.316f));
        this.points.add(new PointF(33.287f, 48.369f));
        this.points.add(new PointF(53.859f, 63.316f));
        this.points.add(new PointF(46.001f, 39.131f));
        this.points.add(new PointF(66.574f, 24.184f));
        this.points.add(new PointF(41.145f, 24.184f));
        this.points.add(new PointF( 0.000f,  0.000f));
        this.points.add(new PointF( 0.000f,  0.000f));
    }

        // Scales the template outline into the rectangle spanned by the last two points.
        @Override
        protected final void buildCurve(ArrayList<PointF> points) {
            float left = Math.min(points.get(10).x, points.get(11).x);
            float top = Math.min(points.get(10).y, points.get(11).y);
            // w is vertex 8 x (66.574) minus vertex 2 x (0), and h is vertex 6 y (63.316) minus
            // vertex 0 y (0).
            float w = points.get(8).x - points.get(2).x;
            float h = points.get(6).y - points.get(0).y;
            float width  = Math.abs(points.get(10).x - points.get(11).x);
            float height = Math.abs(points.get(10).y - points.get(11).y);
            // Example: corners (0,0) and (133.148,63.316) give xScale 2 and yScale 1, so vertex
            // (33.287,0) becomes (66.574,0).
            float xScale = width  / w;
            float yScale = height / h;
            for (int i = 0; i < this.pointCount; i++)
                points.set(i, new PointF(points.get(i).x * xScale + left,
                                            points.get(i).y * yScale + top));
        }
    }
