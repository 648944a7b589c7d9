/*
 * Opens one of four management screens in the center frame from the control fragment's menu. The
 * connected-devices screen receives the owner's control status under "control_status". The storage
 * screen receives a disk entity that CloudHttpClient builds for ControlStatus.Teacher, under
 * "key_disk_entity". The policy and account screens receive no arguments.
 */
package belrenor.cloud.ux.fragment;

import android.os.Bundle;
import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.util.FragmentUtil;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.cloud.ux.disk.ControlStatus;

final class MenuClickListener extends ThrottledClickListener {
	private ControlFragment owner;

	MenuClickListener(final ControlFragment controlFragment) {

		owner = controlFragment;
	}

	@Override
	public final void onThrottledClick(View view) {
		switch (view.getId()) {
		case R.id.connect_devices:
			DeviceManagerFragment f = DeviceManagerFragment.newInstance();
			Bundle bundle = new Bundle();
			bundle.putSerializable("control_status", owner.controlStatus);
			f.setArguments(bundle);
			// The tag here is a string literal, while the other screens use their TAG constants.
			FragmentUtil.showFragment(owner, R.id.layoutCenterFrame, f,
					"DeviceManagerFragment");
			break;
		case R.id.policy_manager:
			FragmentUtil.showFragment(owner, R.id.layoutCenterFrame,
					PolicyManagerFragment.newInstance(),
					PolicyManagerFragment.TAG);
			break;
		case R.id.account_manager:
			FragmentUtil.showFragment(owner, R.id.layoutCenterFrame,
					AccountManagerFragment.newInstance(),
					AccountManagerFragment.TAG);
			break;
		case R.id.storage_manager:
			StorageManagerFragment fragment = StorageManagerFragment
					.newInstance();
			// Java switch cases share one scope, so this case reuses the bundle variable declared
			// above but fills a fresh Bundle.
			bundle = new Bundle();
			bundle.putSerializable("key_disk_entity", CloudHttpClient
					.getInstance().createDiskEntity(ControlStatus.Teacher));
			fragment.setArguments(bundle);
			FragmentUtil.showFragment(owner, R.id.layoutCenterFrame,
					fragment, StorageManagerFragment.TAG);
			break;
		default:
			break;
		}
	}
}
