/*
 * Login screen of the cloud client. It lists the access points reported by the network service in
 * a cover-flow picker and signs the user in to the chosen one. Events arrive through slotCloudCmd
 * and slotWifiStatusChanged, which are connected once the service is bound. They update currentAp
 * and apAdapter and, when a saved password exists, start login. Each request method passes
 * CloudHttpClient a callback built with this fragment. showControlFragment and showDiskPage put
 * the next screen in the center frame and refill the form. Delayed uiHandler messages switch the
 * view between the tip panel and the login form.
 */
package belrenor.cloud.ux.fragment;

import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.APEntity;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.http.entity.LoginCacheEntity;
import belrenor.cloud.callback.TextChangeWatcher;
import belrenor.cloud.nt.CloudEvent;
import belrenor.cloud.nt.CloudJNIBinder;
import belrenor.network.NetworkService;
import belrenor.cloud.util.FragmentUtil;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.CoverFlowView;
import belrenor.cloud.ux.common.DataListAdapter2;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.liba.BaseFragment;

public final class LoginFragment extends BaseFragment {

    /**
     * Read in slotCloudCmd. Once it is true, a UI_NEED_CONNECTED event with a saved password
     * reports success to the native layer instead of logging in again.
     */
    boolean loginSucceeded = false;
    // message sent by the refresh link once the search delay has passed
    int refreshMessage;
    private TextView infoText;
    TextView hostnameText;
    TextView descriptionText;
    private TextView refreshText;
    private TextView versionText;
    private TextView detailText;
    LinearLayout loginLayout;
    private LinearLayout tipLayout;
    Button loginButton;
    EditText passwordEdit;
    EditText userEdit;
    NetworkService networkService;
    /**
     * Starts false, so the five-second check posted from onCreate shows the no-network tip unless
     * slotWifiStatusChanged reports a connection before then.
     */
    boolean wifiConnected;
    CoverFlowView<DataListAdapter2> coverFlowView;
    DataListAdapter2<APEntity> apAdapter;
    /**
     * Replaced by every slotCloudCmd event except UI_REQUEST_AP_INFO. showLoginForm,
     * showControlFragment and showDiskPage dereference it, so one AP event must arrive before any
     * of them runs.
     */
    APEntity currentAp;
    QuestionDialog tokenDialog;
    /**
     * Handed whole to the control screen as its control_status argument. Its netStatus and
     * diskStatus choose the route in checkNetwork and routeAfterCheck.
     */
    ControlStatus controlStatus = new ControlStatus();
    private BaseFragment controlFragment;
    /**
     * Built with the default Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    Handler uiHandler = new LoginUiHandler(this);
    /**
     * Holds the same name that LogoutCallback pops the back stack to.
     */
    private static String LOGIN_FRAGMENT_TAG = "login_fragment";
    private ThrottledClickListener loginClickListener = new LoginClickListener(this);
    int keyboardHeight = 0;
    int formRaised = 0;
    int buttonBottomGap = 0;
    int userEditBottomGap = 0;
    int passwordEditBottomGap = 0;
    int focusOffset = 0;
    private int reservedInt1;
    private int reservedInt2;
    private int reservedInt3;

    public LoginFragment() {
    }

    /**
     * Hides the title bar and both of its buttons. It runs from initListener and each time the
     * fragment is shown again, while showLoginForm restores the title bar.
     */
    private void setupToolbar() {
        Logger.debug("onCreate ");
        ((CloudActivity) this.activity).setTitleBarVisibility(View.GONE);
        ((CloudActivity) this.activity).setLeftButtonVisibility(View.GONE);
        ((CloudActivity) this.activity).setRightButtonVisibility(View.GONE);
    }

    /**
     * Swaps the login form for the tip panel. A zero detailRes hides the detail and refresh texts
     * and leaves refreshMessage as it was. Otherwise pendingMsg becomes the message the refresh
     * link posts. For example, showTip(no_network, pls_check_network, 0) makes a later refresh tap
     * post 0 after ten seconds, which checks the Wi-Fi state again.
     */
    void showTip(int infoRes, int detailRes, int pendingMsg) {
        this.loginLayout.setVisibility(View.GONE);
        this.tipLayout.setVisibility(View.VISIBLE);
        this.infoText.setText(infoRes);
        if (detailRes != 0) {
            this.detailText.setVisibility(View.VISIBLE);
            this.refreshText.setVisibility(View.VISIBLE);
            this.refreshMessage = pendingMsg;
            this.detailText.setText(detailRes);
        } else {
            this.detailText.setVisibility(View.GONE);
            this.refreshText.setVisibility(View.GONE);
            this.detailText.setText("");
        }

    }

    /**
     * The user name goes both into the request and into SmbUserCallback, which receives the
     * answer.
     */
    void fetchSmbUserInfo(String user) {
        Log.v("ccc", "获取 smb用户信息:" + user);
        CloudHttpClient.getInstance().getSmbUserInfo(new SmbUserCallback(this, user), user);
    }

    /**
     * Does nothing while currentAp is null. canEncrypt decides whether message 1 is sent to
     * CloudActivity and is also passed to LoginCallback; the automatic login in slotCloudCmd
     * passes false. The AP's IP and hwid are read from currentAp when this is called.
     */
    void login(String s, String pwd, boolean canEncrypt) {
        if (this.currentAp != null) {
            Log.v("ccc", "LoginFragment 开始登录");
            if (canEncrypt) {
                CloudActivity.getInstance().sendMessage(1, new Object[0]);
            }

            CloudHttpClient.getInstance().login(new LoginCallback(this, s, pwd, canEncrypt), APEntity.getIP(this.currentAp), this.currentAp.getHwid(), s, pwd);
        }

    }

    /**
     * user is only logged; only smbUser reaches StudentDiskCallback.
     */
    void fetchDiskStatus(String user, CloudSmbUserEntity smbUser) {
        Log.v("ccc", "获取学生云盘状态:" + user);
        CloudHttpClient.getInstance().getDiskStatus(new StudentDiskCallback(this, smbUser));
    }

    /**
     * Sends message 2, then puts the storage screen in the center frame with the disk entity as
     * its key_disk_entity argument, then refills the form from currentAp.
     */
    void showDiskPage(CloudDiskEntity diskEntity) {
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        Logger.debug("diskEntity:" + diskEntity);
        Bundle bundle;
        (bundle = new Bundle()).putSerializable("key_disk_entity", diskEntity);
        StorageManagerFragment storageFragment = StorageManagerFragment.newInstance();
        storageFragment.setArguments(bundle);
        FragmentUtil.showFragment(this, R.id.layoutCenterFrame, storageFragment, StorageManagerFragment.TAG);
        this.passwordEdit.setText(this.currentAp.getPwd());
        this.showLoginForm();
    }

    /**
     * Any netStatus other than Routed goes straight to routeAfterCheck. Only Routed first asks the
     * server for the network status through StrategyModeCallback.
     */
    void checkNetwork() {
        if (this.controlStatus.netStatus != NetStatus.Routed) {
            this.routeAfterCheck();
        } else {
            Log.v("ccc", "LoginFragment 获取网络状态");
            CloudHttpClient.getInstance().getNetworkStatus(new StrategyModeCallback(this));
        }

    }

    void fetchDiskInfo(String user, CloudSmbUserEntity smbUser) {
        Log.v("ccc", "获取学生云盘信息:" + user);
        CloudHttpClient.getInstance().getDiskInfo(new DiskInfoCallback(this, user, smbUser));
    }

    /**
     * A NoLicense disk status opens the control screen at once. Every other status first requests
     * disk info through NoDiskCallback.
     */
    final void routeAfterCheck() {
        if (this.controlStatus.diskStatus == DiskStatus.NoLicense) {
            this.showControlFragment();
        } else {
            CloudHttpClient.getInstance().getDiskInfo(new NoDiskCallback(this));
        }

    }

    void queryDevices() {
        CloudHttpClient.getInstance().getDiskStatus(new SambaStatusCallback(this));
    }

    /**
     * Needs onServiceConnected to have run first, since controlFragment is created there. Also needs
     * currentAp.
     */
    final void showControlFragment() {
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        Bundle bundle;
        (bundle = new Bundle()).putSerializable("control_status", this.controlStatus);
        this.controlFragment.setArguments(bundle);
        FragmentUtil.showFragment(this, R.id.layoutCenterFrame, this.controlFragment, "control_fragment");
        this.passwordEdit.setText(this.currentAp.getPwd());
        this.showLoginForm();
    }

    /**
     * Sends only a token check. ExpiredDialogCallback shows the expired-token dialog if the check
     * fails.
     */
    void fetchApList() {
        CloudHttpClient.getInstance().checkToken(new ExpiredDialogCallback(this));
    }

    /**
     * The empty check runs after applyPending. With no APs, the tip uses pendingMsg 1, so a
     * refresh tap checks for APs again; otherwise the picker receives the adapter.
     */
    void checkClassroomCloud() {
        this.apAdapter.applyPending();
        if (this.apAdapter.isEmpty()) {
            this.showTip(R.string.no_classroomcloud, R.string.pls_check_local_and_classroomcloud_network, 1);
        } else {
            this.coverFlowView.setAdapter(this.apAdapter);
        }

    }

    /**
     * Needs a non-null currentAp. It resets refreshMessage to 2, the message that brings this form
     * back.
     */
    final void showLoginForm() {
        ((CloudActivity) this.activity).restoreTitleBar();
        this.refreshMessage = 2;
        this.loginLayout.setVisibility(View.VISIBLE);
        this.tipLayout.setVisibility(View.GONE);
        this.hostnameText.setText(this.currentAp.getHostname());
        this.descriptionText.setText(this.currentAp.getDescription());
        this.userEdit.setText(this.currentAp.getUser());
        this.passwordEdit.setText(this.currentAp.getPwd());
        // Puts the cursor after the last character of the filled-in password.
        this.passwordEdit.setSelection(this.passwordEdit.getText().length());
    }

    @Override
    public final void initView() {
        this.rootView = this.inflater.inflate(R.layout.cloud_login_fragment, null, false);
    }

    @Override
    public final void initListener() {
        Logger.debug("onCreate ");
        this.hostnameText = (TextView) this.rootView.findViewById(R.id.ap_devices_name);
        this.descriptionText = (TextView) this.rootView.findViewById(R.id.ap_devices_info);
        this.passwordEdit = (EditText) this.rootView.findViewById(R.id.ap_devices_passwd);
        this.userEdit = (EditText) this.rootView.findViewById(R.id.ap_devices_user);
        this.loginButton = (Button) this.rootView.findViewById(R.id.login_button);
        this.loginLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_login);
        this.tipLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_tip);
        this.detailText = (TextView) this.rootView.findViewById(R.id.tv_detail);
        this.infoText = (TextView) this.rootView.findViewById(R.id.tv_info);
        this.versionText = (TextView) this.rootView.findViewById(R.id.tv_version);

        try {
            // If the package lookup fails, only the stack trace is printed and the version label
            // keeps its layout text.
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 1);
            this.versionText.setText("v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        this.refreshText = (TextView) this.rootView.findViewById(R.id.tv_refresh);
        this.refreshText.setOnClickListener(new RefreshClickListener(this));
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.userEdit.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        this.userEdit.addTextChangedListener(new TextChangeWatcher(new AccountInputWatcher(this)));
        this.passwordEdit.addTextChangedListener(new TextChangeWatcher(new PasswordInputWatcher(this)));
        this.coverFlowView = (CoverFlowView) this.rootView.findViewById(R.id.login_logo_image);
        // slotCloudCmd, slotWifiStatusChanged and the uiHandler messages all use apAdapter, so
        // they depend on this line having run.
        this.apAdapter = new ApEntityAdapterHelper(this);
        this.coverFlowView.setSelectionListener(new ApListSelectionListener(this));
        this.setupToolbar();
    }

    /**
     * Signals are connected by method name, so renaming slotCloudCmd or slotWifiStatusChanged
     * breaks the link. The control screen is created here and given the same service, and
     * showControlFragment depends on that.
     */
    @Override
    public final void onServiceConnected(Service service) {
        this.networkService = (NetworkService) service;
        this.networkService.mCloudJNIBinder.cmdSignal.connect(this, "slotCloudCmd");
        this.networkService.wifiStatusSignal.connect(this, "slotWifiStatusChanged");
        this.controlFragment = new ControlFragment();
        this.controlFragment.onServiceConnected(service);

        Logger.debug("service");
    }

    @Override
    public final void unbindService() {
        // Nothing is unbound unless onServiceConnected ran.
        if (this.networkService != null) {
            if (this.networkService.mCloudJNIBinder != null) {
                this.networkService.mCloudJNIBinder.cmdSignal.disconnect(this);
            }

            this.networkService.wifiStatusSignal.disconnect(this);
            this.controlFragment.unbindService();
        }

    }

    @Override
    public final void onViewRelease() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.debug("onCreate savedInstanceState:" + bundle);
        // A saved state restores the disk-capacity and login caches that onSaveInstanceState
        // stored under diskcap and loginCache.
        if (bundle != null) {
            CloudHttpClient.getInstance().restoreCache((CloudDiskCapEntity) bundle.getSerializable("diskcap"), (LoginCacheEntity) bundle.getSerializable("loginCache"));
        }

        // After five seconds, message 0 shows the no-network tip if no Wi-Fi connection has been
        // reported by then.
        this.uiHandler.sendEmptyMessageDelayed(0, 5000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy ");
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        Log.v("ccc", "login onHiddenChanged:" + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.setupToolbar();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v("ccc", "onResume");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stores the client's two caches so that onCreate can restore them after the fragment is
        // recreated.
        bundle.putSerializable("diskcap", CloudHttpClient.getInstance().getDiskCap());
        bundle.putSerializable("loginCache", CloudHttpClient.getInstance().getLoginCache());
    }

    @Override
    public final void onFragmentStop() {
    }

    @Override
    public final void onFragmentPause() {
    }

    /**
     * UI_REQUEST_AP_INFO carries an IP string and only starts an AP info request. Every other
     * event carries an APEntity, which replaces currentAp before the switch. Adapter changes run
     * on the calling thread, while view work is posted with runOnUiThread.
     */
    public final void slotCloudCmd(CloudEvent cloudEvent, ResultCode status, Object data) {
        Log.v("ccc", "LoginFragment slotCloudCmd---" + data + " event:" + cloudEvent + " status:" + status + " s:" + this.getFragmentManager().getBackStackEntryCount());
        if (cloudEvent == CloudEvent.UI_REQUEST_AP_INFO) {
            String ipaddress = (String) data;
            CloudHttpClient.getInstance().requestApInfo(new CloudJNIResultHandler(this), ipaddress);
        } else {
            this.currentAp = (APEntity) data;
            Iterator iterator;
            APEntity apEntity;
            switch (cloudEvent) {
                case UI_KNOWN_AP:
                case UI_UNKNOWN_AP:
                    this.activity.runOnUiThread(new LoginPanelShowRunnable(this));
                    this.apAdapter.addIfNotPresent(this.currentAp);
                    break;
                case UI_NEED_CONNECTED:
                    this.apAdapter.addIfNotPresent(this.currentAp);
                    // Only a Succ status acts. With no saved password, LoginPanelShowRunnableB is
                    // posted. With a saved password, the app logs in with canEncrypt false, unless
                    // a login already succeeded; in that case the native layer gets the trimmed
                    // user, hwid and password.
                    if (status == ResultCode.Succ) {
                        if (this.currentAp.getPwd() == null || this.currentAp.getPwd().isEmpty()) {
                            this.activity.runOnUiThread(new LoginPanelShowRunnableB(this));
                        } else if (!this.loginSucceeded) {
                            this.login(this.currentAp.getUser().trim(), this.currentAp.getPwd(), false);
                        } else {
                            CloudJNIBinder.JNIJTCLoginSucc(this.currentAp.getUser().trim(), this.currentAp.getHwid(), this.currentAp.getPwd());
                            this.activity.runOnUiThread(new LoginPanelShowRunnableC(this));
                        }
                    }
                    break;
                case UI_CURRENT_AP_CHANGED:
                    this.apAdapter.updateItem(this.currentAp);
                    break;
                case UI_REMOVE_AP:
                    // Each listed AP that isSameItem matches to currentAp posts an AddApRunnable
                    // on the UI thread; the adapter is not changed directly here.
                    iterator = this.apAdapter.getItems().iterator();

                    while (iterator.hasNext()) {
                        if (this.apAdapter.isSameItem(apEntity = (APEntity) iterator.next(), this.currentAp)) {
                            this.activity.runOnUiThread(new AddApRunnable(this, apEntity));
                        }
                    }

            }

            // Posted after every event except UI_REQUEST_AP_INFO, including event types the switch
            // does not handle.
            this.activity.runOnUiThread(new ScrollToFocusRunnable(this));
        }

    }

    /**
     * Losing Wi-Fi clears the AP list at once and, one second later, shows the no-network tip if
     * Wi-Fi is still down. Connecting with no listed AP posts message 1, which one second later
     * shows the no-classroom-cloud tip if the list is still empty. connected is unboxed, so it
     * must not be null.
     */
    public final void slotWifiStatusChanged(Boolean connected) {
        Logger.debug("slotWifiStatusChanged");
        this.wifiConnected = connected;
        if (!connected) {
            this.uiHandler.sendEmptyMessageDelayed(0, 1000L);
            this.apAdapter.clear();
        } else if (this.apAdapter.isEmpty()) {
            this.uiHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }
}
