package belrenor.cloud.ux.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog in the given style whose content is the given layout.
 */
public class RemindDialog extends Dialog {
    private int layoutId;

    public RemindDialog(Context context, int style, int layoutId) {
        super(context, style);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
