/*
 * Backs the logout confirmation dialog. Its message is the logoutHint string, and confirming
 * closes the dialog and then sends the logout request, whose reply LogoutCallback turns into a
 * return to the login screen.
 */
package belrenor.cloud.ux.common;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;
import belrenor.cloud.http.CloudHttpClient;

final class LogoutConfirmCallback implements ConfirmCallback {

    final UserMenuClickListener holder;

    LogoutConfirmCallback(UserMenuClickListener listener) {
        holder = listener;
    }

    @Override
    public final String getMessage() {
        return holder.activity.getString(R.string.logoutHint);
    }

    @Override
    public final void onConfirm() {
        UserMenuManager.logoutDialog.dismiss();
        CloudHttpClient.getInstance().logout(new LogoutCallback(this));
    }
}
