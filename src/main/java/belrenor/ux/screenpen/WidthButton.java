/*
 * A checkable button that previews a line width. It draws a black horizontal line through its
 * vertical middle, inset 5 px from each side, at the stroke width last passed to setStrokeWidth.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class WidthButton extends CompoundButton {
    private int strokeWidth = 1;
    private Paint paint = null;
    
    public WidthButton(Context context) {
        this(context, null);
    }
    
    public WidthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        this.setClickable(true);
    }
    
    public final int getStrokeWidth() {
        return strokeWidth;
    }
    
    /**
     * No redraw is requested here; the new width shows at the next draw.
     */
    public final void setStrokeWidth(int width) {
        strokeWidth = width;
        paint.setStrokeWidth(strokeWidth);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       canvas.drawLine(5, this.getHeight()/2, this.getWidth()-5, this.getHeight()/2, paint);
    }
}
