/*
 * Reacts to a tap on a device row in the device manager. It passes the position to the adapter's
 * setPickSelected, then syncs the action buttons and the select-all state.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.util.DeviceSelectState;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	private DeviceManagerFragment owner;

	DeviceItemClickListener(final DeviceManagerFragment deviceManagerFragment) {
		owner = deviceManagerFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, View view,
			final int position, final long id) {
		// the local host entry cannot be picked
		if (((CloudInnerEquipInfoEntity) owner.deviceAdapter.getItem(position))
				.getIs_localhost().equals("N")) {
			owner.deviceAdapter.setPickSelected(position);
			owner.updateButtons(owner.deviceAdapter
					.getSelectedList().size() != 0);
			// The state is set to Normal first and becomes AllSelect only when the selected count
			// equals the adapter count: 4 of 4 gives AllSelect, while 3 of 4 stays Normal.
			owner.setSelectState(DeviceSelectState.Normal);
			if (owner.deviceAdapter.getSelectedList().size() == owner.deviceAdapter
					.getCount()) {
				owner.setSelectState(DeviceSelectState.AllSelect);
			}
		}
	}
}
