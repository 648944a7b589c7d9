/*
 * Implements a glow pointer: a translucent blue radial-gradient disc of radius 25 follows the
 * finger. handleTouch moves center and sets finished on up, and getBounds covers both the current
 * and the previous disc so the old position gets repainted. Nothing is stored as a stroke, so
 * buildGraph returns null and drawFinished only clears the tracked bounds.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public final class GlowPen extends GraphShape {
    private Shader gradientShader = null;
    private PointF center = new PointF();
    private int radius = 25;

    public GlowPen(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public final Rect getBounds() {
        // Square of radius + strokeWidth around center; for center (100,100), radius 25 and
        // strokeWidth 3 it is (72,72,128,128). Only this frame's square is kept, so the result
        // covers this frame and the last one only.
        Rect bounds = new Rect((int) (this.center.x - this.radius - strokeWidth),
                (int) (this.center.y - this.radius - strokeWidth), (int) (this.center.x + this.radius + strokeWidth),
                (int) (this.center.y + this.radius + strokeWidth));
        bounds.sort();
        Rect current = new Rect(bounds);
        bounds.union(this.previousBounds);
        this.previousBounds = current;
        return bounds;
    }

    @Override
    public final PenStroke buildGraph() {
        return null;
    }

    @Override
    public final void drawShape(Canvas canvas, Paint paint) {
        // Built again on every draw because the gradient is fixed to center; with null positions
        // the five colors are spread evenly from the centre to the radius.
        this.gradientShader = new RadialGradient(this.center.x, this.center.y, (float) this.radius,
                new int[]{Color.argb(100, 0, 90, 200), Color.argb(100, 0, 80, 195), Color.argb(100, 5, 100, 190),
                        Color.argb(100, 20, 110, 180), Color.argb(100, 30, 120, 150)},
                null, Shader.TileMode.CLAMP);
        paint.setShader(this.gradientShader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.center.x, this.center.y, (float) this.radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The shader is removed and STROKE set back so that later drawing with this shared paint
        // is not tinted.
        paint.setShader(null);
    }

    @Override
    public final void handleTouch(PointF point, TouchAction action) {
        // center holds the caller's PointF itself, not a copy.
        this.center = point;

        switch (action) {
            case ACTION_DOWN:
                this.finished = false;
            break;
            case ACTION_UP:
                this.finished = true;
            break;
            default:
        }

    }

    @Override
    public final void drawFinished(Canvas canvas, Paint paint) {
        // Resetting this lets the next gesture start its bounds without the last disc.
        this.previousBounds = new Rect(0, 0, 0, 0);
    }
}
