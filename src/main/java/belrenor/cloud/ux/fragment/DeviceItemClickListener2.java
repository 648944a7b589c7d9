/*
 * Toggles a device's selection when its grid cell in FollowDevicesFragment is tapped, then enables
 * the complete button only while at least one device is selected.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {
    private FollowDevicesFragment fragment;

    DeviceItemClickListener2(FollowDevicesFragment followDevicesFragment) {
        this.fragment = followDevicesFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A tap on a selected position clears it, and a tap on any other position selects it.
        if (this.fragment.adapter.isContainPosition(i)) {
            this.fragment.adapter.setSelected(i, false);
        } else {
            this.fragment.adapter.setSelected(i, true);
        }
        this.fragment.setCompleteEnabled(this.fragment.adapter.getSelectedList().size() != 0);
    }
}
