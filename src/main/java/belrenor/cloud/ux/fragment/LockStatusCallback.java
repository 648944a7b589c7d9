/*
 * Applies the result of the device manager's lock-state query. On success the locked flag is set
 * from the server status, the lock button's text and image are updated to match, and
 * updateButtons(false) is called. A network error shows a toast and calls updateButtons(true); any
 * other code opens the remind dialog with the server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipLockStateEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class LockStatusCallback implements ResultCallback {
	private DeviceManagerFragment owner;

	LockStatusCallback(final DeviceManagerFragment deviceManagerFragment) {

		owner = deviceManagerFragment;
	}

	@Override
	public final void onResult(final ResultCode resultCode,
			final Object object) {
		Log.v("ccc", "获取所有使用者的锁状态结果:" + resultCode);
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		if (resultCode == ResultCode.Succ) {
			CloudEquipLockStateEntity equipLocakStatus = (CloudEquipLockStateEntity) object;
			Log.v("ccc", "lock_status:" + equipLocakStatus);

			// Only the exact string "true" counts as locked; any other value, "True" included,
			// reads as unlocked.
			owner.locked = equipLocakStatus.getStatus().equals("true");
			owner.lockButton
					.setText(owner.locked ? R.string.already_lock : R.string.unlock);
			owner.lockButtonImage
					.setImageResource(owner.locked ? R.drawable.cloud_button_lock_background
							: R.drawable.cloud_button_unlock_background);
			owner.updateButtons(false);
		} else if (resultCode == ResultCode.ErrNetWork) {
			ToastUtil.show(owner.activity,
					owner.getString(R.string.network_error));
			owner.updateButtons(true);
		} else {
			owner.showRemindDialog(
					owner.getString(R.string.get_lockstatus_failed),
					((CloudEntity) object).getMessage());
		}

		// loading stays true only after a network error; success and server failures both clear
		// it.
		owner.loading = resultCode == ResultCode.ErrNetWork;
	}
}
