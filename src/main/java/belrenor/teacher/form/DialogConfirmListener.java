package belrenor.teacher.form;

import android.view.View;

/** Adds the application to the white list. */
final class DialogConfirmListener implements View.OnClickListener {
    private final AppControlDialog dialog;

    DialogConfirmListener(AppControlDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Same steps as ConfirmClickListener3, but the title goes to onTitle instead of onWarning.
        dialog.owner.onTitle(dialog.policy.getTitle());
        dialog.dismiss();
    }
}
