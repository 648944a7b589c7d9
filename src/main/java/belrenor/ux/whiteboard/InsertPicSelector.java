package belrenor.ux.whiteboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The insert-picture popup: the same picture grid and "more" button as LoadPicForCanvasView; a
 * picture tap emits its resource id on intSignal, "more" emits emptySignal.
 */
public class InsertPicSelector extends LoadPicForCanvasView {
    /**
     * Adds nothing; all behaviour, signals included, comes from LoadPicForCanvasView.
     */
    public InsertPicSelector(Context context) {
        super(context);
    }

    public InsertPicSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
