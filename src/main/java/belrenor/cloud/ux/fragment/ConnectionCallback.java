/*
 * Handles the server's reply to a network switch request from the control fragment. Message 2 goes
 * to the CloudActivity instance on every outcome. Success refreshes the net-open display with the
 * state given at construction; a network error shows the network toast, and any other code shows
 * the error_1_16 toast.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class ConnectionCallback implements ResultCallback {
	private ControlFragment owner;
	private boolean isOpen;

	ConnectionCallback(final ControlFragment controlFragment,
			final boolean firstOpen) {

		owner = controlFragment;
		isOpen = firstOpen;
	}

	@Override
	public final void onResult(final ResultCode resultCode, final Object object) {
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		if (resultCode == ResultCode.Succ) {
			owner.refreshNetOpen(isOpen);
		} else if (resultCode == ResultCode.ErrNetWork) {
			ToastUtil.show(owner.activity,
					owner.getString(R.string.network_error));
		} else {
			ToastUtil.show(owner.activity, owner.getString(R.string.error_1_16));
		}
	}
}
