/*
 * Reacts to the token check started by LoginFragment.fetchApList. Any result other than Succ shows
 * an OK-only dialog whose message says the token is invalid.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.ux.common.QuestionDialog;

final class ExpiredDialogCallback implements ResultCallback {
    final LoginFragment fragment;

    ExpiredDialogCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object data) {
        if (resultCode != ResultCode.Succ) {
            // The dialog is built once and kept in tokenDialog, so later failures reuse it. The
            // isShowing check stops a second show while it is already up.
            if (this.fragment.tokenDialog == null) {
                this.fragment.tokenDialog = new QuestionDialog(this.fragment.activity, new ExpiredDialogListener(this));
                this.fragment.tokenDialog.styleAsOkOnly();
                this.fragment.tokenDialog.setOnKeyListener(new DialogKeyListener(this));
            }

            if (!this.fragment.tokenDialog.isShowing()) {
                this.fragment.tokenDialog.show();
            }
        }

    }
}
