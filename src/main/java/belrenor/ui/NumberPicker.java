package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number picker, under the name the layouts use.
 */
public class NumberPicker extends android.widget.NumberPicker
{
    public NumberPicker(Context context)
    {
        super(context);
    }

    /**
     * Only forwards; the platform widget does all the work under this package's name.
     */
    public NumberPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
