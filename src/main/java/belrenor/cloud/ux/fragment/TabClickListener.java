/*
 * Handles the device manager's tab bar. The select-all button toggles selection. Each of the three
 * list tabs records its view mode; if that tab is not yet selected, it selects the tab, shows that
 * device list in the adapter, resets the select state to Normal and refreshes the buttons. After
 * any click, the empty view is updated from the loading flag.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.DeviceSelectState;

final class TabClickListener implements View.OnClickListener {
	private DeviceManagerFragment owner;

	TabClickListener(final DeviceManagerFragment deviceManagerFragment) {
		owner = deviceManagerFragment;
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.all_select_button:
			owner.toggleSelectAll();
			break;

		case R.id.connected_button:
			// viewMode is set even when the tab is already selected, and UserListCallback later
			// switches on it to choose which list to show.
			owner.viewMode = DeviceStatus.Connected;
			if (!owner.connectedButton
					.isSelected()) {
				owner.selectTab(R.id.connected_button);
				owner.deviceAdapter
						.setShowDataList(owner.connectedDevices);
				owner.deviceAdapter.notifyDataSetChanged();
				owner.setSelectState(DeviceSelectState.Normal);
				owner.updateButtons(false);
				owner.updateButtons(owner.loading);
			}
			break;

		case R.id.unrestricted_button:
			owner.viewMode = DeviceStatus.Unrestricted;
			if (!owner.unrestrictedButton
					.isSelected()) {
				owner.selectTab(R.id.unrestricted_button);
				owner.deviceAdapter
						.setShowDataList(owner.unrestrictedDevices);
				owner.deviceAdapter.notifyDataSetChanged();
				owner.setSelectState(DeviceSelectState.Normal);
				owner.updateButtons(false);
				owner.updateButtons(owner.loading);
			}
			break;
		case R.id.keepout_button:
			owner.viewMode = DeviceStatus.Keepout;
			if (!owner.keepoutButton
					.isSelected()) {
				owner.selectTab(R.id.keepout_button);
				owner.deviceAdapter
						.setShowDataList(owner.keepoutDevices);
				owner.deviceAdapter.notifyDataSetChanged();
				owner.setSelectState(DeviceSelectState.Normal);
				owner.updateButtons(false);
				owner.updateButtons(owner.loading);
			}
			break;
		default:
			break;
		}
		owner.updateEmptyView(owner.loading);
	}
}
