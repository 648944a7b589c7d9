/*
 * Shows a grid of devices and lets the user pick among them, with a complete button that is
 * enabled only while something is selected. initView inflates the views, and initListener then
 * creates the list and adapter. Each onFragmentResume requests the equipment list through
 * CloudHttpClient, and an EquipListCallback handles the answer. prepareDeviceList,
 * restoreSelection, updateEmptyState and showRemindDialog, together with their static access$
 * twins, filter and sort the answer, restore the earlier pick, choose which view is visible and
 * report messages. onDestroy asks the client to cancel all requests.
 */
package belrenor.cloud.ux.fragment;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.RemindDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.liba.BaseFragment;

public final class FollowDevicesFragment extends BaseFragment {
    public static String TAG = "FollowDevicesFragment";
    /**
     * This field is package-visible so that DeviceItemClickListener2 and the static helpers can
     * read and change the selection.
     */
    DataListAdapter<CloudInnerEquipInfoEntity> adapter;
    private TextView completeButton;
    private ThrottledClickListener completeClickListener = new CompleteClickListener(this);
    /**
     * prepareDeviceList uses this comparator to sort the filtered list.
     */
    Comparator<CloudInnerEquipInfoEntity> comparator = new EquipNameComparator(this);
    /**
     * prepareDeviceList replaces this list with the server list and then filters it.
     */
    ArrayList<CloudInnerEquipInfoEntity> deviceList;
    GridView devicesGrid;
    /**
     * Only newInstance sets this field, through the private setDataSource.
     */
    EquipJsonHelper dataSource;
    View emptyView;
    View exceptionView;
    /**
     * The handler uses the Looper of the thread that constructs the fragment. Message 1 closes the
     * remind dialog.
     */
    Handler handler = new FollowDevicesHandler(this);
    private ListItemDelegate<CloudInnerEquipInfoEntity> binder = new FollowDevicesGridBinder(this);
    /**
     * showRemindDialog creates this dialog the first time it is needed and reuses it after that.
     */
    RemindDialog remindDialog;

    @Override
    public final void onFragmentStart() {
    }

    @Override
    public final void onFragmentPause() {
    }

    @Override
    public final void onFragmentStop() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void initView() {
        // The layout is inflated with no parent and without attaching, and the result becomes the
        // fragment's root view.
        this.rootView = this.inflater.inflate(R.layout.cloud_followdevices_fragment, null, false);
        this.completeButton = (TextView) this.rootView.findViewById(R.id.complete_button);
        this.devicesGrid = (GridView) this.rootView.findViewById(R.id.devices_grid);
        this.emptyView = this.rootView.findViewById(R.id.empty_view);
        this.exceptionView = this.rootView.findViewById(R.id.exception_view);
    }

    @Override
    public final void initListener() {
        this.completeButton.setOnClickListener(this.completeClickListener);
        // The list and adapter exist only after initListener. prepareDeviceList and the item click
        // listener read the adapter, so they must not run earlier.
        this.deviceList = new ArrayList();
        this.adapter = new DataListAdapter(this.activity, this.binder);
        this.devicesGrid.setAdapter(this.adapter);
        // Each tap toggles the tapped position and then updates the complete button.
        this.devicesGrid.setOnItemClickListener(new DeviceItemClickListener2(this));
        ((CloudActivity) this.activity).setLeftButtonVisibility(View.VISIBLE);
        ((CloudActivity) this.activity).setLeftButtonText(R.string.back);
        ((CloudActivity) this.activity).setRightButtonVisibility(View.INVISIBLE);
        ((CloudActivity) this.activity).setRightButtonVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFragmentResume() {
        Log.v("ccc", "获取所有使用者的数据:");
        // Message 1 is posted to CloudActivity with a 300 ms delay, and then the request is
        // started.
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        EquipListCallback equipListCallback = new EquipListCallback(this);
        // Every resume sends a new request, so the list is refreshed each time the fragment comes
        // back.
        CloudHttpClient.getInstance().getEquipList(equipListCallback);
    }

    /**
     * Exactly one of the grid, the empty view and the exception view ends up visible. The count
     * comes from the grid's adapter, so call this after the data changes.
     */
    private void updateEmptyState(boolean failed) {
        // Example: a count of 0 with failed true shows the exception view, and a count of 0 with
        // failed false shows the empty view. A count of 3 shows the grid whatever failed is.
        int count = this.devicesGrid.getCount();
        if (count == 0 && failed) {
            this.devicesGrid.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.exceptionView.setVisibility(View.VISIBLE);
        } else if (count == 0) {
            this.devicesGrid.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.exceptionView.setVisibility(View.GONE);
        } else {
            this.devicesGrid.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.exceptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Static twin of updateEmptyState with the same three cases, so that other classes in the
     * package can call it with the fragment.
     */
    static void access$3400(FollowDevicesFragment fragment, boolean failed) {
        int count = fragment.devicesGrid.getCount();
        if (count == 0 && failed) {
            fragment.devicesGrid.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.exceptionView.setVisibility(View.VISIBLE);
        } else if (count == 0) {
            fragment.devicesGrid.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.exceptionView.setVisibility(View.GONE);
        } else {
            fragment.devicesGrid.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.exceptionView.setVisibility(View.GONE);
        }
    }

    void setCompleteEnabled(boolean enabled) {
        this.completeButton.setEnabled(enabled);
    }

    /**
     * Static entry point to setCompleteEnabled for other classes in the package.
     */
    static void access$3100(FollowDevicesFragment fragment, boolean enabled) {
        fragment.setCompleteEnabled(enabled);
    }

    /**
     * The title is always set. A null or empty mark hides the mark line, and any other mark is
     * shown. Each call also starts a new thread running DelayedDismissTask with finishAfter.
     */
    void showRemindDialog(String title, String mark, boolean finishAfter) {
        if (this.remindDialog == null) {
            this.remindDialog = new RemindDialog(this.activity, R.style.customDialog, R.layout.cloud_remind_dialog);
            this.remindDialog.setCanceledOnTouchOutside(false);
        }
        this.remindDialog.show();
        TextView titleView = (TextView) this.remindDialog.findViewById(R.id.title);
        TextView markView = (TextView) this.remindDialog.findViewById(R.id.mark);
        titleView.setText(title);
        if (mark == null || mark.isEmpty()) {
            markView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.VISIBLE);
            markView.setText(mark);
        }
        new Thread(new DelayedDismissTask(this, finishAfter)).start();
    }

    /**
     * Same as showRemindDialog, except that it always passes false to DelayedDismissTask whatever
     * finishAfter is.
     */
    static void access$2900(FollowDevicesFragment fragment, String title, String mark, boolean finishAfter) {
        if (fragment.remindDialog == null) {
            fragment.remindDialog = new RemindDialog(fragment.activity, R.style.customDialog, R.layout.cloud_remind_dialog);
            fragment.remindDialog.setCanceledOnTouchOutside(false);
        }
        fragment.remindDialog.show();
        TextView titleView = (TextView) fragment.remindDialog.findViewById(R.id.title);
        TextView markView = (TextView) fragment.remindDialog.findViewById(R.id.mark);
        titleView.setText(title);
        if (mark == null || mark.isEmpty()) {
            markView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.VISIBLE);
            markView.setText(mark);
        }
        new Thread(new DelayedDismissTask(fragment, false)).start();
    }

    // Keeps only online, allowed, remote devices and returns the previously selected one.
    CloudInnerEquipInfoEntity prepareDeviceList(CloudEquipListEntity cloudEquipListEntity) {
        this.deviceList = (ArrayList) cloudEquipListEntity.getList();
        // Only the first selected entity is remembered; the result is null when nothing is
        // selected.
        CloudInnerEquipInfoEntity cloudInnerEquipInfoEntity = this.adapter.getSelectedDatas().size() != 0 ? (CloudInnerEquipInfoEntity) this.adapter.getSelectedDatas().get(0) : null;
        // The loop walks backwards so that removals do not shift indexes still to be visited. For
        // example, in a list of three where index 1 is the local host, index 1 is removed and
        // index 0 is checked unchanged.
        for (int size = this.deviceList.size() - 1; size >= 0; size--) {
            CloudInnerEquipInfoEntity device = this.deviceList.get(size);
            // The local host, forbidden devices and offline devices are dropped. Each flag getter
            // must return non-null for equals to work.
            if (device.getIs_localhost().equals("Y") || device.getIs_forbidden().equals("Y") || device.getIs_online().equals("N")) {
                this.deviceList.remove(device);
            }
        }
        Collections.sort(this.deviceList, this.comparator);
        return cloudInnerEquipInfoEntity;
    }

    /**
     * Static twin of prepareDeviceList that works on the given fragment.
     */
    static CloudInnerEquipInfoEntity access$2700(FollowDevicesFragment fragment, CloudEquipListEntity cloudEquipListEntity) {
        fragment.deviceList = (ArrayList) cloudEquipListEntity.getList();
        CloudInnerEquipInfoEntity cloudInnerEquipInfoEntity = fragment.adapter.getSelectedDatas().size() != 0 ? (CloudInnerEquipInfoEntity) fragment.adapter.getSelectedDatas().get(0) : null;
        for (int size = fragment.deviceList.size() - 1; size >= 0; size--) {
            CloudInnerEquipInfoEntity device = fragment.deviceList.get(size);
            if (device.getIs_localhost().equals("Y") || device.getIs_forbidden().equals("Y") || device.getIs_online().equals("N")) {
                fragment.deviceList.remove(device);
            }
        }
        Collections.sort(fragment.deviceList, fragment.comparator);
        return cloudInnerEquipInfoEntity;
    }

    /**
     * The remembered device is matched by MAC address, not by object identity, and every position
     * with that address is picked. With a null entity only the button state is updated.
     */
    void restoreSelection(CloudInnerEquipInfoEntity cloudInnerEquipInfoEntity, ArrayList<CloudInnerEquipInfoEntity> arrayList) {
        if (cloudInnerEquipInfoEntity != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (cloudInnerEquipInfoEntity.getMac_address().equals(arrayList.get(i).getMac_address())) {
                    this.adapter.setPickSelected(i);
                }
            }
        }
        setCompleteEnabled(this.adapter.getSelectedList().size() != 0);
    }

    /**
     * Static twin of restoreSelection for callers outside the fragment.
     */
    static void access$3000(FollowDevicesFragment fragment, CloudInnerEquipInfoEntity cloudInnerEquipInfoEntity, ArrayList arrayList) {
        if (cloudInnerEquipInfoEntity != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (cloudInnerEquipInfoEntity.getMac_address().equals(((CloudInnerEquipInfoEntity) arrayList.get(i)).getMac_address())) {
                    fragment.adapter.setPickSelected(i);
                }
            }
        }
        fragment.setCompleteEnabled(fragment.adapter.getSelectedList().size() != 0);
    }

    /**
     * Applies the same action bar settings that initListener applies inline.
     */
    private void setupActionBar() {
        ((CloudActivity) this.activity).setLeftButtonVisibility(View.VISIBLE);
        ((CloudActivity) this.activity).setLeftButtonText(R.string.back);
        ((CloudActivity) this.activity).setRightButtonVisibility(View.INVISIBLE);
        ((CloudActivity) this.activity).setRightButtonVisibility(View.INVISIBLE);
    }

    private void setDataSource(EquipJsonHelper equipJsonHelper) {
        this.dataSource = equipJsonHelper;
    }

    /**
     * Creates the fragment and stores the data source, which is the only way it gets set.
     */
    public static FollowDevicesFragment newInstance(EquipJsonHelper equipJsonHelper) {
        FollowDevicesFragment followDevicesFragment = new FollowDevicesFragment();
        followDevicesFragment.setDataSource(equipJsonHelper);
        return followDevicesFragment;
    }

    /**
     * Performs the same steps as onFragmentResume: the delayed message 1, then the equipment list
     * request.
     */
    private void requestDeviceList() {
        Log.v("ccc", "获取所有使用者的数据:");
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        EquipListCallback equipListCallback = new EquipListCallback(this);
        CloudHttpClient.getInstance().getEquipList(equipListCallback);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        Log.v("ccc", "followdevices isVisibleToUser:" + isVisibleToUser);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Asks the singleton client to cancel all requests when the fragment is destroyed.
        CloudHttpClient.getInstance().cancelAll();
        Logger.debug("ccc onDestroy");
    }
}
