package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.AdapterInfo;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.RemoteOpState;
import belrenor.network.TeacherJNIBinder;
import belrenor.network.UserMessageType;

/**
 * Uninstalls one application, named in the uninstall dialog, from the checked online members and
 * shows each member's progress.
 */
public final class FrmRemoteCommandUnInstallView extends BaseController implements View.OnClickListener {
    final RemoteCommandPanel panel;
    NetworkService networkService;
    String appName;
    /**
     * Holds one entry per member in adapter._items; both are filled in onVisibilityChanged and
     * removed together in slotUpdateMemberList.
     */
    HashMap<ClientStatus, UninstallItemState> itemStates;
    FrmRemoteCommandUnInstallView$ListViewAdapter adapter;
    private ListView listView;
    private View uninstallButton;
    private View selectAllButton;
    private View deselectAllButton;
    private TextView appNameView;
    private TextView statusView;

    public FrmRemoteCommandUnInstallView(Activity activity, RemoteCommandPanel panel) {
        super(activity);
        this.panel = panel;
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_remote_command_uninstall_view, null);
    }

    @Override
    public final void findViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        uninstallButton = rootView.findViewById(R.id.btnUninstall);
        selectAllButton = rootView.findViewById(R.id.selectAll);
        deselectAllButton = rootView.findViewById(R.id.deselectAll);
        appNameView = (TextView) rootView.findViewById(R.id.tvAppName);
        statusView = (TextView) rootView.findViewById(R.id.tvFirstStatus);
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.btnBack).setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deselectAllButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        itemStates = new HashMap<ClientStatus, UninstallItemState>();
        adapter = new FrmRemoteCommandUnInstallView$ListViewAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        // Slots are named by string, so renaming a slot method means changing the string here as
        // well.
        networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        networkService.mTeacherJNIBinder.remoteInstallStatus.connect(this, "slotRemoteUnInstallStatusChanged");
        // The policy page's "add to remote uninstall" names the application here.
        networkService.mTeacherJNIBinder.appNameAdded.connect(this, "slotAddAppName");
    }

    @Override
    public final void unbindService() {
        // This does nothing if the service never connected or was already unbound, so it can be
        // called again.
        if (networkService != null) {
            networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
            networkService.mTeacherJNIBinder.remoteInstallStatus.disconnect(this);
            networkService.mTeacherJNIBinder.appNameAdded.disconnect(this);
            networkService = null;
        }
    }

    /** The uninstall dialog offers the named application; created first, its text watcher needs the OK button. */
    public final void slotAddAppName(String name) {
        panel.uninstallDialog.create();
        panel.uninstallDialog.appNameEdit.setText(name);
    }

    final void setAppName(String name) {
        appName = name;
        appNameView.setText(name);
    }

    /** Entered: the online members, all checked, none busy. */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (!visible) {
            return;
        }
        // A new list on each entry: the check marks and progress from the last visit are dropped.
        adapter._items = new ArrayList<ClientStatus>();
        itemStates.clear();
        // networkService must be connected by the time the view is shown, because it is used here
        // without a check.
        for (ClientStatus member : networkService.mTeacherJNIBinder.members) {
            // Only primary members are listed, so every listed row is a member that can be sent
            // the command.
            if (member.primary) {
                UninstallItemState state = new UninstallItemState();
                state.checked = true;
                state.title = member.displayName;
                state.summary = "";
                itemStates.put(member, state);
                adapter._items.add(member);
            }
        }
        adapter.notifyDataSetChanged();
        refreshSelectionState();
    }

    /** The uninstall button is enabled while a member is checked; the status counts them. */
    final void refreshSelectionState() {
        int checked = 0;
        // itemStates holds exactly the listed members, so this is the count of checked rows.
        for (UninstallItemState state : itemStates.values()) {
            if (state.checked) {
                checked++;
            }
        }
        uninstallButton.setEnabled(checked > 0);
        // The format takes the listed count first and then the checked count, for example 12
        // listed with 5 checked.
        statusView.setText(String.format(resources.getString(R.string.frm_remote_command_member_status_total_count),
                adapter._items.size(), checked));
    }

    @Override
    public final void onClick(View v) {
        if (v == uninstallButton) {
            ArrayList<Integer> ids = new ArrayList<Integer>();
            for (ClientStatus member : adapter._items) {
                UninstallItemState state = itemStates.get(member);
                // Each checked member is sent by its statusCode, in list order.
                if (state.checked && member.primary) {
                    ids.add(member.statusCode);
                }
            }
            int[] memberIds = new int[ids.size()];
            for (int i = 0; i < memberIds.length; i++) {
                memberIds[i] = ids.get(i);
            }
            // With none checked nothing is sent; refreshSelectionState disables the button in that
            // case anyway.
            if (memberIds.length > 0) {
                TeacherJNIBinder.sendRemoteUninstall(appName, memberIds);
            }
        } else if (v == selectAllButton || v == deselectAllButton) {
            for (UninstallItemState state : itemStates.values()) {
                // Both buttons share this loop: select sets every mark and deselect clears every
                // mark.
                state.checked = v == selectAllButton;
            }
            adapter.notifyDataSetChanged();
            refreshSelectionState();
        } else {
            // Any other view that reaches this branch is the back button.
            panel.showMainView();
        }
    }

    /** A member's uninstall progress: its state is the RemoteOpState ordinal, status the error code. */
    public final void slotRemoteUnInstallStatusChanged(AdapterInfo info) {
        for (ClientStatus member : adapter._items) {
            UninstallItemState state = itemStates.get(member);
            // Members are matched by the bytes of their MAC address, because the event carries
            // only an AdapterInfo.
            if (state == null || !Arrays.equals(info.macAddress, member.macAddress)) {
                continue;
            }
            // adapterIndex is a RemoteOpState ordinal; a state not listed here leaves busy and
            // summary unchanged.
            switch (RemoteOpState.values()[info.adapterIndex]) {
                case REMOTE_UNINSTALL_UNINSTALLING:
                    state.busy = true;
                    state.summary = resources.getString(R.string.uninstalling);
                    break;
                case REMOTE_UNINSTALL_UNINSTALLED:
                    state.busy = false;
                    state.summary = resources.getString(R.string.uninstall_done);
                    break;
                case REMOTE_UNINSTALL_FAILED:
                    state.busy = false;
                    // The failure text is followed by the error code from info.status, formatted
                    // into its own string.
                    state.summary = resources.getString(R.string.uninstall_failed) + " "
                            + String.format(resources.getString(R.string.install_error_code), info.status);
                    break;
                default:
                    break;
            }
            // The ordinal is stored even for states the switch does not handle.
            state.state = info.adapterIndex;
            // The list is redrawn once for each member that matches, and more than one member may
            // share an address.
            adapter.notifyDataSetChanged();
        }
    }

    /** A member that leaves is no longer offered. */
    public final void slotUpdateMemberList(UserMessageType type, ClientStatus member) {
        // Other event types are ignored, and a member that is not in the list changes nothing.
        if ((type == UserMessageType.UMTYPE_MEMBER_LOGOUT || type == UserMessageType.UMTYPE_MEMBER_REMOVED)
                && adapter._items != null && adapter._items.remove(member)) {
            itemStates.remove(member);
            adapter.notifyDataSetChanged();
            refreshSelectionState();
        }
    }
}
