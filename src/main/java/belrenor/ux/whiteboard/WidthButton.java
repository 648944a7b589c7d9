/*
 * Checkable button that draws a black horizontal line across its vertical middle, inset 5 px on
 * each side, with a thickness set through setStrokeWidth.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class WidthButton extends CompoundButton {

    private Paint paint = null;
    private int strokeWidth = 1;

    public final int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The getter returns the width exactly as passed, for example 3, while the paint is given the
     * even value 4; only the local parameter is bumped.
     */
    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;

        // odd widths are drawn one pixel wider
        if (strokeWidth%2 != 0) {
            strokeWidth++;
        }

        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Delegates so that paint is created in every construction path before setStrokeWidth or
     * onDraw can use it.
     */
    public WidthButton(Context context) {
        this(context, null);
    }

    public WidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        this.setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(5, this.getHeight()/2, this.getWidth() - 5, this.getHeight()/2, paint);
    }
}
