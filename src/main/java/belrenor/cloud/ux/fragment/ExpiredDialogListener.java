/*
 * Supplies the expired-token dialog's message. On OK it starts a logout, whose LogoutCallback pops
 * back to the login screen, and it dismisses the dialog right away without waiting for the logout
 * result.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.callback.ConfirmCallback;

final class ExpiredDialogListener implements ConfirmCallback {
    final ExpiredDialogCallback callback;

    ExpiredDialogListener(ExpiredDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getMessage() {
        return this.callback.fragment.getString(R.string.token_is_invalid_and_back_to_login);
    }

    @Override
    public final void onConfirm() {
        CloudHttpClient.getInstance().logout(new LogoutCallback(this));
        this.callback.fragment.tokenDialog.dismiss();
    }
}
