/*
 * Callback for the token-invalid dialog that supplies the message. On OK it starts a logout whose
 * result returns to the login fragment, then dismisses the dialog.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;
import belrenor.cloud.http.CloudHttpClient;

final class TokenInvalidDialogCallback implements ConfirmCallback {
    final RoutedApDialogRunnable owner;

    TokenInvalidDialogCallback(RoutedApDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final String getMessage() {
        return owner.owner.getString(R.string.token_is_invalid_and_back_to_login);
    }

    @Override
    public final void onConfirm() {
        CloudHttpClient.getInstance().logout(new LoginBackCallback(this));
        owner.owner.storageDialog.dismiss();
    }
}
