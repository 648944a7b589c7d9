/*
 * Draws an ellipse that fills the box between the shape's first two points. When locked, the
 * ellipse is rotated about the centre, and handles are drawn if the shape is also not selected.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class OvalShape extends RectSelectShape {

    public OvalShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        clickTolerance = 1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.mode == 2) {
            RectF rect = new RectF();
            rect.set(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
            // Sorting swaps the edges, so a drag toward the top or left still gives a valid
            // rectangle.
            rect.sort();
            if (locked) {
                Matrix m = new Matrix();
                m.setRotate(rotation, center.x, center.y);
                canvas.setMatrix(m);
            }
            if (!editing) {
                canvas.drawOval(rect, strokePaint);
                if (locked && !selected)
                    drawHandles(canvas);
            } else if (locked)
                canvas.drawOval(rect, strokePaint);
            // Resets the canvas to the identity matrix so the rotation does not carry into later
            // drawing.
            canvas.setMatrix(null);
        }
    }
}
