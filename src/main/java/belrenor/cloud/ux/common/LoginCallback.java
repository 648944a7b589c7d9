/*
 * Handles the password-change reply: it hides the progress dialog, then closes the password dialog
 * on success and otherwise toasts the server's message.
 */
package belrenor.cloud.ux.common;

import android.util.Log;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class LoginCallback implements ResultCallback {

    private PasswordChangeCallback holder;

    LoginCallback(PasswordChangeCallback listener) {
        this.holder = listener;
    }

    @Override
    public final void onResult(ResultCode result, Object info) {
        // 2 is the hide-progress code; with no argument it also cancels a show still waiting out
        // its 300 ms delay.
        CloudActivity.getInstance().sendMessage(2);

        CloudEntity response = (CloudEntity) info;

        Log.v("ccc", "info:" + response);

        if (result == ResultCode.Succ) {
            UserMenuManager.passwordDialog.dismiss();
        } else {
            // On failure info must be a non-null CloudEntity, since its message is read here.
            ToastUtil.show(this.holder.owner.activity, response.getMessage());
        }
    }
}
