/*
 * When logout finishes, whatever its result code, pops the activity's back stack down to the entry
 * named login_fragment. Passing flags 0 leaves that entry itself on the stack.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class LoginBackCallback implements ResultCallback {
    private TokenInvalidDialogCallback owner;

    LoginBackCallback(TokenInvalidDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ResultCode code, Object data) {
        owner.owner.owner.activity.getFragmentManager().popBackStack("login_fragment", 0);
    }
}
