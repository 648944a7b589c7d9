package belrenor.cloud.ux.common;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style whose content is the given layout, set at once so its views can be
 * found before it is shown.
 */
public class RemindDialog extends Dialog {

    public RemindDialog(Context context, int style, int layoutId) {
        super(context, style);
        // Set here so findViewById works before show.
        setContentView(layoutId);
    }
}
