package belrenor.cloud.ux.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field whose text cannot be selected for cut, copy or paste.
 */
public class NoCopyEditText extends EditText {

    public NoCopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Long press would start text selection and its cut, copy and paste menu.
        setLongClickable(false);
        setCustomSelectionActionModeCallback(new NoCopyActionModeCallback(this));
    }
}
