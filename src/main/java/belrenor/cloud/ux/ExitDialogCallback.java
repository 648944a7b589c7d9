/*
 * Supplies the text and the confirm action for the exit dialog that CloudActivity shows on back
 * from the control screen. Confirming closes the dialog and logs out, which finishes the activity.
 */
package belrenor.cloud.ux;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class ExitDialogCallback implements ConfirmCallback {
    private CloudActivity activity;

    ExitDialogCallback(CloudActivity cloudactivity) {
        this.activity = cloudactivity;
    }

    @Override
    public final String getMessage() {
        String exitoption = this.activity.getString(R.string.exitHint);
        return exitoption;
    }

    @Override
    public final void onConfirm() {
        this.activity.exitDialog.dismiss();
        activity.logout();
    }
}
