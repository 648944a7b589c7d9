/*
 * Runs when logout finishes, whatever the result, and pops the activity's back stack to the
 * login_fragment entry; with no flags, that entry itself stays.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class LogoutCallback implements ResultCallback {
    private ExpiredDialogListener parent;

    LogoutCallback(ExpiredDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object data) {
        this.parent.callback.fragment.activity.getFragmentManager().popBackStack("login_fragment", 0);
    }
}
