package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The platform edit text, under the name the layouts use.
 */
public class MyEditText extends EditText
{
    public MyEditText(Context context)
    {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form; all three only forward.
     */
    public MyEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
