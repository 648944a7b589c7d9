package belrenor.ux.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import belrenor.classroom.teacher.R;

/**
 * The eraser's popup: shows the eraser tool. Its size follows the width selector, so there is
 * nothing to pick here. Call init once the view is inflated.
 */
public class EraserSelector extends FrameLayout {
    public EraserSelector(Context context) {
        super(context);
    }

    public EraserSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after inflation: before that, findViewById returns null and the call on the result
     * throws NullPointerException.
     */
    public final void init() {
        ((ImageView) findViewById(R.id.wb_eraser_image)).setImageResource(R.drawable.wb_eraser);
    }
}
