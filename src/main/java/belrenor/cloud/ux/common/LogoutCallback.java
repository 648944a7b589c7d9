/*
 * Once the logout reply arrives, with any result, pops back to the "login_fragment" entry and
 * keeps it. The activity is reached through the UserMenuClickListener that created the confirm
 * callback.
 */
package belrenor.cloud.ux.common;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class LogoutCallback implements ResultCallback {

    private LogoutConfirmCallback holder;
    LogoutCallback(LogoutConfirmCallback callback) {
        holder = callback;
    }

    public final void onResult(ResultCode result, Object info) {

        holder.holder.activity.getFragmentManager().popBackStack("login_fragment", 0);
    }
}
