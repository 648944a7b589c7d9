package belrenor.teacher.form;

import android.view.View;

/** Adds the application to the remote command's list. */
final class ConfirmClickListener3 implements View.OnClickListener {
    private final AppControlDialog dialog;

    ConfirmClickListener3(AppControlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The owner gets the policy's title first, then the dialog closes whatever onWarning does.
        dialog.owner.onWarning(dialog.policy.getTitle());
        dialog.dismiss();
    }
}
