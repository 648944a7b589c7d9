/*
 * Applies the server's reply to setting a new strategy on the control fragment. On success it
 * stores the strategy type in the control status, selects it in the strategy view and sets the
 * title. When a device name was given, it also saves that name and the MAC address to the "mac"
 * preferences file. Failures only show a toast.
 */
package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class StrategyResultCallback implements ResultCallback {
	private ControlFragment owner;
	private StrategyType strategyType;
	private String deviceName;
	private String macAddress;

	StrategyResultCallback(final ControlFragment controlFragment,
			final StrategyType type, final String name, final String address) {

		owner = controlFragment;
		strategyType = type;
		deviceName = name;
		macAddress = address;
	}

	@Override
	public final void onResult(final ResultCode resultCode, final Object object) {
		Log.v("ccc", "发送新的策略结果:" + resultCode);
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		if (resultCode == ResultCode.Succ) {
			owner.controlStatus.strategyType = strategyType;

			owner.strategyView.selectStrategy(strategyType);
			// A name of "local" is shown as the local_device string; any other name, null
			// included, is passed through as is.
			owner.strategyText.setText(ControlFragment.buildStrategyTitle(owner,
					strategyType, deviceName != null
							&& deviceName.equals("local") ? owner
							.getString(R.string.local_device) : deviceName));

			if (deviceName != null) {
				SharedPreferences preferences = owner.activity
						.getSharedPreferences("mac", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("mac", macAddress);
				editor.putString("name", deviceName);
				// commit writes synchronously on the calling thread and returns whether it
				// succeeded; that result is ignored here.
				editor.commit();
			}
		} else if (resultCode == ResultCode.ErrNetWork) {
			ToastUtil.show(owner.activity,
					owner.getString(R.string.network_error));
		} else {
			ToastUtil.show(owner.activity, owner.getString(R.string.error_1_20));
		}
	}
}
