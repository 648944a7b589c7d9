package belrenor.cloud.ux.fragment;

import android.app.Dialog;
import android.app.Service;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.animation.CloudStrategyController;
import belrenor.cloud.animation.StrategyTypeSelectListener;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudStrategyModeEntity.StrategyType;
import belrenor.cloud.ux.CloudActivity;
import belrenor.liba.BaseFragment;

/**
 * The teacher's panel after login: the internet switch, the filter strategy (no filter, follow a
 * device, black list, white list), the disk's usage, and the menu to the device, list, account
 * and disk screens. Its "control_status" argument is what the login found.
 */
public final class ControlFragment extends BaseFragment implements StrategyTypeSelectListener {

    ControlStatus controlStatus;
    CloudStrategyController strategyView;
    TextView strategyText;
    View netOnView;
    View netOffView;
    private CompoundButton controlSwitch;

    public ControlFragment() {
    }

    /** The title of a strategy; a followed device's name is added to the follow strategy's. */
    static String buildStrategyTitle(ControlFragment fragment, StrategyType type, String name) {
        // A missing strategy is titled as no filter.
        if (type == null)
            type = StrategyType.StrategyTypeNofilter;
        switch (type) {
        case StrategyTypeFollow:
            // A null name leaves the bare follow mark, with no trailing space.
            return fragment.getString(R.string.follow_mode_mark) + (name != null ? " " + name : "");
        case StrategyTypeBlacklist:
            return fragment.getString(R.string.blacklist_mode_mark);
        case StrategyTypeWhitelist:
            return fragment.getString(R.string.whitelist_mode_mark);
        default:
            return fragment.getString(R.string.nofilter_mode_mark);
        }
    }

    static String buildStrategyTitle(ControlFragment fragment, StrategyType type) {
        String name = fragment.controlStatus.name;
        // The name "local" is shown as the localized local-device string; other names pass through
        // as they are. The name is read for every type but used only by the follow title.
        return buildStrategyTitle(fragment, type, name != null && name.equals("local") ? fragment.getString(R.string.local_device) : name);
    }

    /** Sends a strategy; mac and name name the followed device, else they are null. */
    static void applyStrategy(ControlFragment fragment, StrategyType type, String mac, String name) {
        // Message 1 is posted to the activity 300 ms ahead, before each request in this class goes
        // out.
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        CloudHttpClient.getInstance().setStrategy(new StrategyResultCallback(fragment, type, name, mac), type, mac, name);
    }

    /** The internet switch moved. */
    static void applyControlChecked(ControlFragment fragment, boolean isChecked) {
        // Returning on an unchanged value is what keeps refreshNetOpen's setChecked from sending a
        // second request: it stores netOpen before it moves the switch.
        if (isChecked == fragment.controlStatus.netOpen)
            return;
        // The new state is stored before the reply arrives; NetStatusCallback gets isChecked to
        // deal with the outcome.
        fragment.controlStatus.netOpen = isChecked;
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        CloudHttpClient.getInstance().setNetworkOpen(new NetStatusCallback(fragment, isChecked), isChecked);
    }

    /** Opens or closes the internet and shows the outcome with refreshNetOpen. */
    static void applyOptionChecked(ControlFragment fragment, boolean isChecked) {
        // Unlike applyControlChecked, this neither compares with nor changes controlStatus before
        // the reply.
        CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
        CloudHttpClient.getInstance().setNetworkOpen(new ConnectionCallback(fragment, isChecked), isChecked);
    }

    /** Shows the internet as open (the strategies) or closed. */
    void refreshNetOpen(boolean isOpen) {
        // This must come before setChecked, or the switch's listener would see a change and send
        // it.
        controlStatus.netOpen = isOpen;
        controlSwitch.setChecked(isOpen);
        netOnView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        netOffView.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        // With no strategy known, the controller keeps its selection and the title falls back to
        // no filter.
        if (controlStatus.strategyType != null)
            strategyView.selectStrategy(controlStatus.strategyType);
        strategyText.setText(buildStrategyTitle(this, controlStatus.strategyType));
    }

    @Override
    public void onStrategySelected(StrategyType strategyType) {
        // Choosing null or the current strategy sends nothing.
        if (strategyType == null || strategyType == controlStatus.strategyType)
            return;
        if (strategyType != StrategyType.StrategyTypeFollow) {
            applyStrategy(this, strategyType, null, null);
            return;
        }
        // Follow asks whose strategy: this device's or another one's.
        Dialog dialog = new Dialog(activity, R.style.customDialog);
        dialog.setContentView(R.layout.cloud_device_choice_dialog);
        // Both choices share one listener, which gets the chosen type and the dialog.
        DeviceChoiceClickListener listener = new DeviceChoiceClickListener(this, strategyType, dialog);
        dialog.findViewById(R.id.local_device).setOnClickListener(listener);
        dialog.findViewById(R.id.other).setOnClickListener(listener);
        dialog.show();
    }

    private void showDiskUsage() {
        CloudDiskCapEntity diskCap = CloudHttpClient.getInstance().getDiskCap();
        // Nothing is drawn until the disk capacity has been fetched.
        if (diskCap == null || diskCap.getDisk() == null)
            return;
        // The capacities arrive as strings. Used space is total minus free: a total of "64" and a
        // free of "16" give 48 of 64.
        float total = Float.parseFloat(diskCap.getDisk().getCap_total());
        float free = Float.parseFloat(diskCap.getDisk().getCap_free());
        // The usage is drawn as active only when the disk status is Normal and the disk is open.
        strategyView.updateDiskUsage(total - free, total, controlStatus.diskStatus == DiskStatus.Normal && controlStatus.diskOpen);
    }

    private void setupActionBar() {
        CloudActivity cloudActivity = (CloudActivity) activity;
        cloudActivity.setTitleBarVisibility(View.VISIBLE);
        cloudActivity.setLeftButtonVisibility(View.GONE);
        cloudActivity.setTopCenterVisibility(View.GONE);
        cloudActivity.setRightButtonVisibility(View.VISIBLE);
        cloudActivity.setTopRightClickListener(new ActivityClickListener(this));
        cloudActivity.setUserLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment must be created with arguments that hold "control_status".
        controlStatus = (ControlStatus) getArguments().getSerializable("control_status");
    }

    @Override
    public final void initView() {
        rootView = inflater.inflate(R.layout.cloud_control_fragment, null, false);
        controlSwitch = (CompoundButton) rootView.findViewById(R.id.control_switch);
        strategyText = (TextView) rootView.findViewById(R.id.strategy_text);
        netOnView = rootView.findViewById(R.id.net_on_layout);
        netOffView = rootView.findViewById(R.id.net_off_layout);
    }

    @Override
    public final void initListener() {
        // strategyView is created here, after initView; the refreshNetOpen below needs it.
        strategyView = new CloudStrategyController(activity, rootView, this);
        MenuClickListener menuClickListener = new MenuClickListener(this);
        rootView.findViewById(R.id.connect_devices).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.policy_manager).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.account_manager).setOnClickListener(menuClickListener);
        rootView.findViewById(R.id.storage_manager).setOnClickListener(menuClickListener);
        // This runs before the switch listener is attached, so the first setChecked sends no
        // request.
        refreshNetOpen(controlStatus.netOpen);
        controlSwitch.setOnCheckedChangeListener(new ControlCheckedListener(this));
        showDiskUsage();
        setupActionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The action bar is set up again each time the fragment is shown.
        if (!hidden)
            setupActionBar();
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onFragmentStart() {
    }

    @Override
    public final void onFragmentStop() {
    }

    @Override
    public final void onViewRelease() {
    }
}
