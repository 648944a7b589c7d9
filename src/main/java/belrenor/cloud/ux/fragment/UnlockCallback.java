/*
 * Applies the result of a lock toggle request on the device manager. Success flips the fragment's
 * locked flag and redraws the lock button's text and image. A network error shows a toast, and any
 * other failure opens the remind dialog with the server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class UnlockCallback implements ResultCallback {
	private DeviceManagerFragment owner;

	UnlockCallback(final DeviceManagerFragment deviceManagerFragment) {

		owner = deviceManagerFragment;
	}

	@Override
	public final void onResult(final ResultCode resultCode,
			final Object object) {
		Log.v("ccc", "设置解锁的结果:" + resultCode);
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		if (resultCode == ResultCode.Succ) {
			// The flag is flipped here, not read from the reply, so it stays right only if locked
			// matched the server before the request; for example, false becomes true.
			owner.locked = !owner.locked;
			Log.v("ccc", "设置解锁成功:" + owner.locked);
			owner.lockButton
					.setText(owner.locked ? R.string.already_lock : R.string.unlock);
			owner.lockButtonImage
					.setImageResource(owner.locked ? R.drawable.cloud_button_lock_background
							: R.drawable.cloud_button_unlock_background);
		} else if (resultCode == ResultCode.ErrNetWork) {
			ToastUtil.show(owner.activity,
					owner.getString(R.string.network_error));
		} else {
			owner.showRemindDialog(
					owner.getString(R.string.unlock_failed),
					((CloudEntity) object).getMessage());
		}

		owner.loading = resultCode == ResultCode.ErrNetWork;
	}
}
