/*
 * Handles clicks in the device-choice dialog opened for one strategy type. Choosing the local
 * device applies the strategy at once, with the active interface's MAC address and the name
 * "local". Choosing other opens FollowDevicesFragment in the center frame and gives it an
 * EquipJsonHelper built around this listener.
 */
package belrenor.cloud.ux.fragment;

import android.app.Dialog;
import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;
import belrenor.cloud.util.FragmentUtil;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.liba.NetworkUtil;

final class DeviceChoiceClickListener extends ThrottledClickListener {
	final ControlFragment owner;
	final CloudStrategyModeEntity.StrategyType strategyType;
	private Dialog dialog;

	DeviceChoiceClickListener(ControlFragment controlFragment,
			CloudStrategyModeEntity.StrategyType type, Dialog dialog) {
		owner = controlFragment;
		strategyType = type;
		this.dialog = dialog;
	}

	@Override
	public final void onThrottledClick(View view) {
		switch (view.getId()) {
		case R.id.local_device:
			ControlFragment.applyStrategy(owner,
					strategyType, NetworkUtil.getMacAddress(NetworkUtil
							.getActiveInterface()), "local");
			break;
		case R.id.other:
			FollowDevicesFragment f = FollowDevicesFragment
					.newInstance(new EquipJsonHelper(this));
			FragmentUtil.showFragment(owner,
					R.id.layoutCenterFrame, f, FollowDevicesFragment.TAG);
			break;
		default:
			break;
		}
		// This also runs for unmatched ids, so any click in the dialog closes it.
		dialog.dismiss();
	}
}
