/*
 * Defines a 24-vertex burst outline in template coordinates and maps it into a target rectangle.
 * Two zero points follow the outline, and buildCurve reads them as opposite corners. It scales the
 * template so that its extent fills the rectangle exactly, then offsets it to the rectangle's
 * top-left. Only the first pointCount entries are rewritten, so the two corner entries keep their
 * values.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class BurstShape extends PolyShape {
    public BurstShape(Context context, int width, int height) {
        super(context, width, height);
        // The 24 outline vertices sit at indices 0 to 23; indices 24 and 25 are the corner slots
        // read by buildCurve.
        this.pointCount = 24;
        this.points.add(new PointF(  2.0f,  13.0f));
        this.points.add(new PointF( 27.0f,  45.0f));
        this.points.add(new PointF(  0.0f,  51.0f));
        this.points.add(new PointF( 21.0f,  69.0f));
        this.points.add(new PointF(  1.0f,  85.0f));
        this.points.add(new PointF( 33.0f,  82.0f));
        this.points.add(new PointF( 28.0f, 103.0f));
        this.points.add(new PointF( 45.0f,  92.0f));
        this.points.add(new PointF( 49.0f, 126.0f));

        this.points.add(new PointF( 61.0f,  87.0f));
        this.points.add(new PointF( 78.0f, 116.0f));
        this.points.add(new PointF( 82.0f,  85.0f));
        this.points.add(new PointF(106.0f, 106.0f));
        this.points.add(new PointF( 99.0f,  76.0f));
        this.points.add(new PointF(126.0f,  78.0f));
        this.points.add(new PointF(104.0f,  61.0f));
        this.points.add(new PointF(123.0f,  48.0f));
        this.points.add(new PointF( 97.0f,  42.0f));
        this.points.add(new PointF(107.0f,  27.0f));

        this.points.add(new PointF( 83.0f,  31.0f));
        this.points.add(new PointF( 84.0f,   0.0f));
        this.points.add(new PointF( 63.0f,  34.0f));
        this.points.add(new PointF( 49.0f,  13.0f));
        this.points.add(new PointF( 41.0f,  36.0f));
        this.points.add(new PointF(  0.0f,   0.0f));
        this.points.add(new PointF(  0.0f,   0.0f));
    }

        // Scales the template outline into the rectangle spanned by the last two points.
        @Override
        protected final void buildCurve(ArrayList<PointF> points) {
            // The min of the two corners gives the top-left, so the corners can come in either
            // order.
            float left = Math.min(points.get(24).x, points.get(25).x);
            float top = Math.min(points.get(24).y, points.get(25).y);
            // The template spans from vertex 2 (x 0) to vertex 14 (x 126) across, and from vertex
            // 20 (y 0) to vertex 8 (y 126) down, so w and h are both 126.
            float w = points.get(14).x - points.get(2 ).x;
            float h = points.get(8 ).y - points.get(20).y;
            float width  = Math.abs(points.get(24).x - points.get(25).x);
            float height = Math.abs(points.get(24).y - points.get(25).y);
            // Example: corners (0,0) and (252,126) give xScale 2 and yScale 1, so vertex (27,45)
            // becomes (54,45).
            float xScale = width  / w;
            float yScale = height / h;
            for (int i = 0; i < this.pointCount; i++)
                points.set(i, new PointF(points.get(i).x * xScale + left,
                                            points.get(i).y * yScale + top));
        }
    }
