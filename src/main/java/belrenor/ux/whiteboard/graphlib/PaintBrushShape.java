/*
 * Draws a freehand stroke as one path with the single base paint and shows the brush icon. Drawing
 * holds the path's monitor, so it does not overlap path updates that also synchronize on it.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.teacher.R;

public final class PaintBrushShape extends FreehandShape {

    public PaintBrushShape(Context context, int strokeWidth, int strokeColor) {
        super(context, strokeWidth, strokeColor);
        icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
    }

    @Override
    public void draw(Canvas gr) {
        synchronized (path) {
            gr.drawPath(path, strokePaint);
        }
    }
}
