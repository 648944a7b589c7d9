/*
 * Fills the grid cells of the device manager screen. bindItemView places the name, MAC address and
 * status views into a ViewHolder once per view. setupItem later fills those slots for position i,
 * with a fallback label for unnamed devices and one status icon chosen by the device's flags.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.ViewHolder;

final class DevicesManagerGridBinder implements ListItemDelegate {
    private DeviceManagerFragment fragment;

    DevicesManagerGridBinder(DeviceManagerFragment deviceManagerFragment) {
        this.fragment = deviceManagerFragment;
    }

    private static boolean isSelectable() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.cloud_devicesmanager_grid_item;
    }

    @Override
    public final boolean areItemsEqual(Object obj, Object obj2) {
        // Returns false for every pair, so this delegate never reports two items as equal.
        return false;
    }

    @Override
    public final void bindItemView(View view, ViewHolder viewHolder) {
        // Slot layout that setupItem depends on: text 0 is the name, text 1 is the MAC address,
        // and image 0 is the status icon.
        viewHolder.textViews = new TextView[2];
        viewHolder.imageViews = new ImageView[1];
        viewHolder.textViews[0] = (TextView) view.findViewById(R.id.devices_name);
        viewHolder.textViews[1] = (TextView) view.findViewById(R.id.mac_address);
        viewHolder.imageViews[0] = (ImageView) view.findViewById(R.id.devices_status);
    }

    @Override
    public final void setupItem(View view, ViewHolder viewHolder, DataListAdapter dataListAdapter, int i) {
        String name = ((CloudInnerEquipInfoEntity) dataListAdapter.getItem(i)).getName();
        TextView textView = viewHolder.textViews[0];
        // A null name, an empty name and the literal text "null" are all shown as the
        // unknown-device label from resources.
        if (name == null || name.equals("") || name.equals("null")) {
            name = this.fragment.getString(R.string.unknow_devices);
        }
        textView.setText(name);
        viewHolder.textViews[1].setText(((CloudInnerEquipInfoEntity) dataListAdapter.getItem(i)).getMac_address());
        // Icon precedence is forbidden, then offline, then no-limit, then online. For example, a
        // device that is both forbidden and offline gets the keep-out icon. All three flag getters
        // must return non-null here, because equals is called on them.
        if (((CloudInnerEquipInfoEntity) dataListAdapter.getItem(i)).getIs_forbidden().equals("Y")) {
            viewHolder.imageViews[0].setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_keepout_status));
        } else if (((CloudInnerEquipInfoEntity) dataListAdapter.getItem(i)).getIs_online().equals("N")) {
            viewHolder.imageViews[0].setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_offline_status));
        } else if (((CloudInnerEquipInfoEntity) dataListAdapter.getItem(i)).getIs_no_limit().equals("Y")) {
            viewHolder.imageViews[0].setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_no_limit_status));
        } else {
            viewHolder.imageViews[0].setImageDrawable(this.fragment.activity.getResources().getDrawable(R.drawable.cloud_devices_manager_grid_item_online_status));
        }
    }

    /**
     * Nothing is done here; all per-item work happens in setupItem.
     */
    @Override
    public final void bindItem(ViewHolder viewHolder, int i) {
    }
}
