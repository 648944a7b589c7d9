/*
 * Confirmation dialog with optional OK and Cancel buttons that reports its outcome through a
 * DialogCallback. The OK listener sets the package-visible confirmed flag. onStart clears that
 * flag each time the dialog appears. The dismiss listener reads the flag when the dialog closes,
 * so it carries the answer from the click to the dismissal.
 */
package belrenor.ux.response;

import android.app.AlertDialog;
import android.content.Context;

import belrenor.classroom.teacher.R;

public final class ConfirmDialog extends AlertDialog
{
    /**
     * These are bit flags tested against buttons: 1 adds OK, 2 adds Cancel, and 3 adds both.
     */
    private static int OK_FLAG = 1;
    private static int CANCEL_FLAG = 2;
    protected DialogCallback callback;
    boolean confirmed;

    private ConfirmDialog(Context context, String title, String message, int buttons, DialogCallback callback)
    {
        super(context, THEME_HOLO_LIGHT);
        this.setTitle(title);
        this.setMessage(message);
        this.callback = callback;
        if((OK_FLAG & buttons) != 0)
        {
            this.setButton(BUTTON_POSITIVE, this.getContext().getString(R.string.btn_ok), new OkClickListener2(this));
        }
        if((CANCEL_FLAG & buttons) != 0)
        {
            this.setButton(BUTTON_NEGATIVE, this.getContext().getString(R.string.btn_cancel), new CancelClickListener2(this));
        }
        this.setOnDismissListener(new DismissListener(this));
    }

    public final static void show(Context context, int titleId, int
        messageId, int buttons, DialogCallback callback)
    {
        final String title = context.getResources().getString(R.string.app_name);
        final String message = context.getResources().getString(messageId);
        new ConfirmDialog(context, title, message, OK_FLAG | CANCEL_FLAG, callback).show();
    }

    private static void showWithText(Context context, String title,
            String message, int buttons, DialogCallback callback)
    {
        new ConfirmDialog(context, title, message, buttons, callback).show();
    }

    protected final void onStart()
    {
        // Cleared before each showing, so an OK from an earlier showing is not reported again.
        confirmed = false;
        super.onStart();
    }
}
