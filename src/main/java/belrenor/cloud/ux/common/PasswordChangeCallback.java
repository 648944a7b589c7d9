/*
 * Handles the confirm step of a password-change text dialog. It reads two entries, shows a toast
 * if either is empty, and otherwise posts a delayed message on the CloudActivity instance and
 * starts the change request, with a LoginCallback wrapping this object as the receiver.
 */
package belrenor.cloud.ux.common;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.EditTextCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class PasswordChangeCallback implements EditTextCallback {
    final UserMenuClickListener owner;

    PasswordChangeCallback(UserMenuClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final int getTitleResId() {
        return R.string.update_password;
    }

    @Override
    public final void onConfirm(List<String> list) {
        // Entry 0 is taken as the new password and entry 1 as the old one; a list with fewer than
        // two entries throws here.
        String newPwd = list.get(0);
        String oldPwd = list.get(1);

        // Null and empty strings are rejected, but whitespace-only input passes.
        if (newPwd == null || newPwd.isEmpty() || oldPwd == null || oldPwd.isEmpty()) {
            ToastUtil.show(owner.activity, R.string.content_can_not_be_empty);
        } else {
            // Message code 1 is posted with a delay argument of 300 before the request is started.
            CloudActivity.getInstance().sendMessageDelayed(1,
                    300, new Object[0]);
            CloudHttpClient.getInstance().changePassword(
                    new LoginCallback(this), newPwd, oldPwd, false);
        }
    }
}
