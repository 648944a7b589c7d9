/*
 * Applies the device list returned for the device manager. On success the reply goes to
 * mergeEquipList, whose returned list is used to reselect devices in the list for the current
 * viewMode. That list is shown and its tab highlighted, then the select state and buttons are
 * refreshed. Failures show a toast or the remind dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class UserListCallback implements ResultCallback {
	private DeviceManagerFragment owner;

	UserListCallback(final DeviceManagerFragment deviceManagerFragment) {

		owner = deviceManagerFragment;
	}

	@Override
	public final void onResult(final ResultCode resultCode,
			final Object object) {
		List mNames = null;

		CloudActivity.getInstance().sendMessage(2, new Object[0]);

		Log.v("ccc", "获取所有使用者的数据结果:" + resultCode + ", obj:" + object);
		if (resultCode == ResultCode.Succ) {
			CloudEquipListEntity equipListEntity = (CloudEquipListEntity) object;
			mNames = owner.mergeEquipList(equipListEntity);
			owner.hideActivityBars();
			switch (owner.viewMode) {
			case Connected:
				owner.deviceAdapter.setShowDataList(owner.connectedDevices);
				owner.selectMatchingDevices(mNames, owner.connectedDevices);
				owner.selectTab(R.id.connected_button);
				break;
			case Unrestricted:
				owner.deviceAdapter.setShowDataList(owner.unrestrictedDevices);
				owner.selectMatchingDevices(mNames, owner.unrestrictedDevices);
				owner.selectTab(R.id.unrestricted_button);
				break;
			case Keepout:
				owner.deviceAdapter.setShowDataList(owner.keepoutDevices);
				owner.selectMatchingDevices(mNames, owner.keepoutDevices);
				owner.selectTab(R.id.keepout_button);
				break;
			default:
				break;
			}
			owner.deviceAdapter.notifyDataSetChanged();
			// The state is Normal unless something is selected and every row is: 0 of 0 or 2 of 5
			// give Normal, and 5 of 5 gives AllSelect.
			if (owner.deviceAdapter.getSelectedList().size() == 0
					|| owner.deviceAdapter.getSelectedList().size() != owner.deviceAdapter
							.getCount()) {
				owner.setSelectState(DeviceSelectState.Normal);
			} else {
				owner.setSelectState(DeviceSelectState.AllSelect);
			}
			owner.updateButtons(false);
		} else if (resultCode == ResultCode.ErrNetWork) {
			ToastUtil.show(owner.activity,
					owner.getString(R.string.network_error));
			owner.updateButtons(true);
		} else {
			owner.showRemindDialog(
					owner.getString(R.string.get_deviceslist_failed),
					((CloudEntity) object).getMessage());
		}

		// loading stays set only after a network error, and updateEmptyView gets true for any
		// result except success.
		owner.loading = resultCode == ResultCode.ErrNetWork;
		owner.updateEmptyView(resultCode != ResultCode.Succ);
	}
}
