/*
 * Progress dialog shown while waiting for the canvas. Pressing Cancel and cancelling the dialog
 * both fire the argument-free callback. The cancel button's enabled state lives in cancelEnabled,
 * because the button exists only once the dialog has started; onStart looks it up and applies the
 * stored state.
 */
package belrenor.ux.whiteboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Button;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class WaitingDialog extends ProgressDialog {
    public final EventDispatcher callback = new EventDispatcher(new Class[0]);
    private Button cancelButton;
    /**
     * Wanted state of the cancel button; it is applied at once if the button is already known,
     * otherwise in onStart.
     */
    private boolean cancelEnabled = true;
    private Resources resources;

    private WaitingDialog(Context context) {
        super(context);
        initDialog(context);
    }

    private WaitingDialog(Context context, int theme) {
        super(context, 3);
        initDialog(context);
    }

    public static WaitingDialog create(Context context) {
        // Below API level 11 the default-theme constructor is used; otherwise the theme-taking one
        // is used.
        if (Build.VERSION.SDK_INT < 11) {
            return new WaitingDialog(context);
        }
        return new WaitingDialog(context, 3);
    }

    private void enableCancel() {
        this.cancelEnabled = true;
        if (this.cancelButton != null) {
            this.cancelButton.setEnabled(this.cancelEnabled);
        }
    }

    private void disableCancel() {
        this.cancelEnabled = false;
        if (this.cancelButton != null) {
            this.cancelButton.setEnabled(this.cancelEnabled);
        }
    }

    private void initDialog(Context context) {
        this.resources = context.getResources();
        setMessage(this.resources.getString(R.string.whiteboard_waiting_canvas));
        setIndeterminate(false);
        setCancelable(true);
        // The back key cancels the dialog, but touching outside it does not.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new WaitingCancelListener(this));
        setButton(-2, this.resources.getString(R.string.btn_cancel), new WaitingButtonListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // -2 is the negative button slot filled in initDialog; the button is looked up here and
        // its stored enabled state applied.
        this.cancelButton = getButton(-2);
        this.cancelButton.setEnabled(this.cancelEnabled);
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }
}
