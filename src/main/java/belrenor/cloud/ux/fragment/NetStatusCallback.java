/*
 * Applies the result of sending a new network state from the control fragment. Message 2 goes to
 * the CloudActivity instance first. On success the net views are shown or hidden by the state
 * given at construction, and the strategy selector and title are redrawn from the stored strategy
 * type. Failures only show a toast.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class NetStatusCallback implements ResultCallback {
	private ControlFragment owner;
	private boolean isOpen;

	NetStatusCallback(final ControlFragment controlFragment,
			final boolean firstOpen) {

		owner = controlFragment;
		isOpen = firstOpen;
	}

	@Override
	public final void onResult(final ResultCode resultCode, final Object object) {
		Log.v("ccc", "发送新的网络状态结果:" + resultCode);
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		if (resultCode == ResultCode.Succ) {
			// The two views are always set as opposites: open true shows netOnView and hides
			// netOffView.
			owner.netOnView.setVisibility(isOpen ? View.VISIBLE
					: View.GONE);
			owner.netOffView.setVisibility(isOpen ? View.GONE
					: View.VISIBLE);

			owner.strategyView
					.selectStrategy(owner.controlStatus.strategyType);
			owner.strategyText.setText(ControlFragment.buildStrategyTitle(
					owner, owner.controlStatus.strategyType));
		} else if (resultCode == ResultCode.ErrNetWork) {
			ToastUtil.show(owner.activity,
					owner.getString(R.string.network_error));
		} else {
			ToastUtil.show(owner.activity, owner.getString(R.string.error_1_16));
		}
	}
}
