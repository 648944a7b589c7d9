/*
 * Defines an eight-vertex compass-star outline in template coordinates and maps it into a target
 * rectangle. buildCurve takes the two trailing zero points as opposite corners, scales the
 * template so that its 224 by 224 extent fills the rectangle, and moves it to the rectangle's
 * top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class CompassShape extends PolyShape {
    public CompassShape(Context context, int width, int height) {
        super(context, width, height);
        this.pointCount = 8;
        this.points.add(new PointF(112.0f,   0.0f));
        this.points.add(new PointF( 93.0f,  91.0f));
        this.points.add(new PointF(  0.0f, 112.0f));
        this.points.add(new PointF( 93.0f, 132.0f));
        this.points.add(new PointF(112.0f, 224.0f));
        this.points.add(new PointF(132.0f, 132.0f));
        this.points.add(new PointF(224.0f, 112.0f));
        this.points.add(new PointF(132.0f,  91.0f));
        this.points.add(new PointF(  0.0f,   0.0f));
        this.points.add(new PointF(  0.0f,   0.0f));
    }

        // Scales the template outline into the rectangle spanned by the last two points.
        @Override
        protected final void buildCurve(ArrayList<PointF> points) {
            float left = Math.min(points.get(8).x, points.get(9).x);
            float top = Math.min(points.get(8).y, points.get(9).y);
            // w is vertex 6 x (224) minus vertex 2 x (0); h is vertex 4 y (224) minus vertex 0 y
            // (0).
            float w = points.get(6).x - points.get(2).x;
            float h = points.get(4).y - points.get(0).y;
            float width  = Math.abs(points.get(8).x - points.get(9).x);
            float height = Math.abs(points.get(8).y - points.get(9).y);
            // Example: corners (10,10) and (122,122) give scale 0.5 on both axes, so vertex
            // (112,0) becomes (66,10).
            float xScale = width  / w;
            float yScale = height / h;
            for (int i = 0; i < this.pointCount; i++)
                points.set(i, new PointF(points.get(i).x * xScale + left,
                                            points.get(i).y * yScale + top));
        }
    }
