/*
 * Image view for grid cells that is forced square. It reports its measured size to an optional
 * MeasureListener after each measure pass.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridItemImageView extends ImageView {

    private MeasureListener measureCallback;

    public GridItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setMeasureListener(MeasureListener listener) {
        this.measureCallback = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width argument is used for both dimensions, so the measured width and height are
        // always equal.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
        if (measureCallback != null) {
            // The callback sees the final, squared size, because it runs after
            // setMeasuredDimension.
            measureCallback.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
