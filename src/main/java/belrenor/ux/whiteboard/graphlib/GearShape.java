/*
 * Defines a twelve-vertex gear outline in template coordinates and maps it into a target
 * rectangle. buildCurve treats the two trailing zero points at indices 12 and 13 as opposite
 * corners. It scales the template's 104 by 104 extent to fill the rectangle and offsets it to the
 * rectangle's top-left.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class GearShape extends PolyShape {
    public GearShape(Context context, int width, int height) {
        super(context, width, height);
        this.pointCount = 12;
        this.points.add(new PointF( 52.0f,   0.0f));
        this.points.add(new PointF( 34.0f,  26.0f));
        this.points.add(new PointF(  0.0f,  26.0f));
        this.points.add(new PointF( 16.0f,  52.0f));
        this.points.add(new PointF(  0.0f,  78.0f));

        this.points.add(new PointF( 34.0f,  78.0f));
        this.points.add(new PointF( 52.0f, 104.0f));
        this.points.add(new PointF( 70.0f,  78.0f));
        this.points.add(new PointF(104.0f,  78.0f));

        this.points.add(new PointF( 88.0f,  52.0f));
        this.points.add(new PointF(104.0f,  26.0f));
        this.points.add(new PointF( 70.0f,  26.0f));

        this.points.add(new PointF(  0.0f,   0.0f));
        this.points.add(new PointF(  0.0f,   0.0f));
    }

        // Scales the template outline into the rectangle spanned by the last two points.
        @Override
        protected final void buildCurve(ArrayList<PointF> points) {
            float left = Math.min(points.get(12).x, points.get(13).x);
            float top = Math.min(points.get(12).y, points.get(13).y);
            // w is vertex 10 x (104) minus vertex 2 x (0), and h is vertex 6 y (104) minus vertex
            // 0 y (0).
            float w = points.get(10).x - points.get(2).x;
            float h = points.get(6 ).y - points.get(0).y;
            float width  = Math.abs(points.get(12).x - points.get(13).x);
            float height = Math.abs(points.get(12).y - points.get(13).y);
            // Example: corners (200,100) and (96,48) give left 96, top 48, width 104 and height
            // 52, so xScale is 1, yScale is 0.5, and vertex (52,0) becomes (148,48).
            float xScale = width  / w;
            float yScale = height / h;
            // The bound is the literal 12, which equals pointCount; the two must change together
            // or a corner slot would get scaled.
            for (int i = 0; i < 12; i++)
                points.set(i, new PointF(points.get(i).x * xScale + left,
                                            points.get(i).y * yScale + top));
        }
    }
