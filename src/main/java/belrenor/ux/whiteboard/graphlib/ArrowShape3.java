/*
 * Defines a seven-vertex arrow outline in template coordinates and maps it into a target
 * rectangle. The constructor adds the outline and then two zero points. buildCurve, an override of
 * PolyShape, reads those two points as opposite corners of the rectangle and rescales only the
 * first pointCount entries.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class ArrowShape3 extends PolyShape {
   public ArrowShape3(Context context, int width, int height) {
        super(context, width, height);
        // Only the first seven entries are outline vertices, so the scaling loop leaves the two
        // corner entries unchanged.
        this.pointCount = 7;
        this.points.add(new PointF(40.0f,  0.0f));
        this.points.add(new PointF(00.0f, 10.0f));
        this.points.add(new PointF(25.0f, 10.0f));
        this.points.add(new PointF(25.0f, 30.0f));
        this.points.add(new PointF(55.0f, 30.0f));
        this.points.add(new PointF(55.0f, 10.0f));
        this.points.add(new PointF(80.0f, 10.0f));
        this.points.add(new PointF(00.0f,  0.0f));
        this.points.add(new PointF(00.0f,  0.0f));
    }

        // Scales the template outline into the rectangle spanned by the last two points.
        @Override
        protected final void buildCurve(ArrayList<PointF> points) {
            float left = Math.min(points.get(7).x, points.get(8).x);
            float top = Math.min(points.get(7).y, points.get(8).y);
            // Template extent is read from the list as passed: width is vertex 6 x (80) minus
            // vertex 1 x (0), which is 80; height is vertex 3 y (30) minus vertex 0 y (0), which
            // is 30.
            float w = points.get(6).x - points.get(1).x;
            float h = points.get(3).y - points.get(0).y;
            float width  = Math.abs(points.get(7).x - points.get(8).x);
            float height = Math.abs(points.get(7).y - points.get(8).y);
            // Example: corners (260,110) and (100,50) give left 100, top 50, width 160 and height
            // 60, so both scales are 2 and vertex (40,0) becomes (180,50).
            float xScale = width  / w;
            float yScale = height / h;
            for (int i = 0; i < this.pointCount; i++)
                points.set(i, new PointF(points.get(i).x * xScale + left,
                                            points.get(i).y * yScale + top));
        }
    }
