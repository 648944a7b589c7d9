/*
 * Runs the remote app install screen. An APK is chosen, every member is asked for its installed
 * version of that package, the members to install on are checked, the install command is sent, and
 * per-member progress is followed. setApkPath reads the archive and fills the app header. Version
 * replies and install progress arrive through slotRemoteInstallOrUnInstallStatusChanged, which
 * edits the MemberState for each member in memberStates. The list adapter draws rows from members
 * and memberStates, so each state change is followed by notifyDataSetChanged. onServiceConnected
 * must run before anything that uses networkService, and setSelectedMembers must fill members
 * before onVisibilityChanged, updateStatusText or the slots walk it.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.network.AdapterInfo;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.RemoteOpState;
import belrenor.network.SessionInfo;
import belrenor.network.UserMessageType;
import belrenor.ui.StyleButton;

public final class FrmRemoteCommandInstallView extends belrenor.liba.BaseController {
    /**
     * Counts the selected members that went offline before finishing during the current install;
     * onVisibilityChanged resets it and slotRemoteInstallStatusCount shows it.
     */
    private int disconnectCount = 0;
    private ListView listView;
    private StyleButton installButton;
    private StyleButton selectAllButton;
    private StyleButton deselectAllButton;
    private TextView appNameView;
    private TextView appVersionView;
    private TextView appFilePathView;
    private TextView firstStatusView;
    private TextView secondStatusView;
    /**
     * Loaded in initData; the count and error-code formats go through String.format, while
     * versionFormat, locationFormat and labelFormat are used as plain prefixes joined to the
     * value.
     */
    private String disconnectCountFormat;
    private String versionFormat;
    private String locationFormat;
    private String labelFormat;
    private String noVersionText;
    private String hasVersionText;
    private String installDoneText;
    private String installFailedText;
    private String installingText;
    private String downloadingText;
    private String errorCodeFormat;
    private String totalCountFormat;
    private String successCountFormat;
    //  如果可以发送安装指令
    boolean installing = false;
    /**
     * Null until setApkPath reads an archive; updateMemberLogin sends no version request while it
     * is null.
     */
    private String apkPackageName;
    /**
     * Members already counted in disconnectCount, so a repeated logout of the same member is not
     * counted twice.
     */
    private ArrayList<ClientStatus> disconnectedMembers = new ArrayList<ClientStatus>();
    /**
     * Shared with the list adapter; addMemberState creates entries and a UMTYPE_MEMBER_REMOVED
     * event deletes them.
     */
    HashMap<ClientStatus, MemberState> memberStates = new HashMap<ClientStatus, MemberState>();
    belrenor.teacher.form.RemoteCommandPanel listener;
    String apkPath;// 手机上安装包的路径
    private int apkVersionCode;//记录选择apk的版本，用于与学生版本对比，决定是否勾选
    NetworkService networkService;
    /**
     * updateStatusText sets this to the number of checked primary members, so it counts checks,
     * not finished installs.
     */
    private int successCount;
    ArrayList<ClientStatus> members;// 所有老师端列表
    /**
     * sendInstallCommand rebuilds this on each send, and the logout and login handlers read it
     * while installing.
     */
    ArrayList<ClientStatus> selectedMembers = new ArrayList<ClientStatus>();// 被选中的member
    View bottomBar;
    CheckBox startAppCheckBox;// 是否启动远程应用
    /**
     * Built at field initialisation, which runs before the constructor body, so the adapter
     * already exists when the constructor hands it to the list.
     */
    FrmRemoteCommandInstallView$ListViewAdapter listAdapter = new FrmRemoteCommandInstallView$ListViewAdapter(this);

    public FrmRemoteCommandInstallView(Activity activity, belrenor.teacher.form.RemoteCommandPanel listener) {
        super(activity);
        // members is still null here, so the adapter starts with no rows until setSelectedMembers
        // or onServiceConnected data arrives.
        listAdapter.setData(members);
        listView.setAdapter(listAdapter);
        this.listener = listener;
    }

    /**
     * New members start hidden, unchecked and checkable. An existing entry is left alone, so a
     * repeated add or setSelectedMembers call keeps earlier version info and checks.
     */
    private void addMemberState(ClientStatus member) {
        if (!memberStates.containsKey(member)) {
            final MemberState state = new MemberState();
            state.busy = false;
            state.checked = false;
            state.checkEnabled = true;
            state.rowVisible = false;
            memberStates.put(member, state);
        }
    }

    /**
     * Gets the app label through reflection. It parses the archive with the platform
     * PackageParser, then builds a Resources object over a new AssetManager pointed at the APK, so
     * a localized labelRes inside the APK can be read. If there is no such label it falls back to
     * nonLocalizedLabel, then the package name. Any exception goes to the catch, which asks
     * PackageManager for the label instead.
     */
    private void loadApkLabel(String sourcePath) {
        CharSequence label = null;
        try {
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = sourcePath;
            Object pkgParser = pkgParserCt.newInstance(valueArgs);
            Log.d("ANDROID_LAB", "pkgParser:" + pkgParser.toString());
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            Class<?>[] parseArgs = new Class[4];
            parseArgs[0] = File.class;
            parseArgs[1] = String.class;
            parseArgs[2] = DisplayMetrics.class;
            parseArgs[3] = Integer.TYPE;
            java.lang.reflect.Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", parseArgs);
            Object[] parseValueArgs = new Object[4];
            final String path = sourcePath;
            parseValueArgs[0] = new File(path);
            parseValueArgs[1] = path;
            parseValueArgs[2] = metrics;
            // Passes parse flags of zero.
            parseValueArgs[3] = 0;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, parseValueArgs);

            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
            Log.d("ANDROID_LAB", "pkg:" + info.packageName + " uid=" + info.uid);

            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
            Object assetMag = assetMagCt.newInstance((Object[]) null);

            Class<?>[] typeArgs_3 = new Class[1];
            typeArgs_3[0] = String.class;
            java.lang.reflect.Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs_3);
            Object[] pathvalueArgs = new Object[1];
            pathvalueArgs[0] = sourcePath;
            // Adding the APK path makes the archive's own resources readable through this
            // AssetManager, which the label lookup below needs.
            assetMag_addAssetPathMtd.invoke(assetMag, pathvalueArgs);
            Resources res = this.activity.getResources();
            Class<?> resCls = Resources.class;
            Class<?>[] mCtorSigs = new Class[3];
            mCtorSigs[0] = assetMag.getClass();
            mCtorSigs[1] = res.getDisplayMetrics().getClass();
            mCtorSigs[2] = res.getConfiguration().getClass();
            // The constructor is matched by the runtime classes of the activity's current display
            // metrics and configuration, and those same objects are passed in.
            Constructor<?> resourcesCt = resCls.getConstructor(mCtorSigs);
            Object[] iniinitargs = new Object[3];
            iniinitargs[0] = assetMag;
            iniinitargs[1] = res.getDisplayMetrics();
            iniinitargs[2] = res.getConfiguration();
            res = (Resources) resourcesCt.newInstance(iniinitargs);
            // A resource id of 0 means the manifest gave no label resource.
            if (info.labelRes != 0) {
                label = res.getText(info.labelRes);
            }
            if (label == null) {
                if (info.nonLocalizedLabel != null) {
                    label = info.nonLocalizedLabel;
                } else {
                    label = info.packageName;
                }
            }
            appNameView.setText(labelFormat + label);
            Log.d("ANDROID_LAB", "label=" + label);

            if (info.icon != 0) {
                @SuppressWarnings("unused")
                Drawable icon = res.getDrawable(info.icon);

            }
        } catch (Exception e) {
            // Fallback path: the label comes from the archive's ApplicationInfo through
            // PackageManager, using the same prefix as the reflection path.
            PackageManager p = this.activity.getPackageManager();
            String appName = p.getApplicationLabel(p.getPackageArchiveInfo(sourcePath, PackageManager.GET_ACTIVITIES).applicationInfo).toString();
            appNameView.setText(labelFormat + appName);
            e.printStackTrace();
        }
    }

    private void removeMemberState(ClientStatus member) {
        if (memberStates.containsKey(member)) {
            // Once the entry is gone, the adapter draws that member's row hidden, unchecked and
            // disabled.
            memberStates.remove(member);
        }
    }

    /**
     * While installing, a member outside selectedMembers stays hidden; otherwise logging in makes
     * its row visible. When idle with an APK chosen, the version request for the package is sent
     * again so the member that just logged in reports its version too.
     */
    private void updateMemberLogin(ClientStatus member) {
        if (memberStates.containsKey(member)) {
            final MemberState state = memberStates.get(member);
            if (installing && !selectedMembers.contains(member)) {
                state.rowVisible = false;// hidden member
            } else {
                state.rowVisible = true;// visible member
            }
            if (!installing && apkPackageName != null) {
                networkService.mTeacherJNIBinder.sendRemoteInstallGetVersion(apkPackageName);
            }
        }
    }

    /**
     * While installing, a member sent the install that drops before finishing is counted once.
     * disconnectedMembers stops repeated logouts from raising disconnectCount twice, and its row
     * stays visible with the failure text and fixed code 202. When idle, or for a member not sent
     * the install, the row is just hidden.
     */
    private void updateMemberLogout(ClientStatus member) {
        if (memberStates.containsKey(member)) {
            final MemberState state = memberStates.get(member);
            if (installing && selectedMembers.contains(member)) {
                state.rowVisible = true;// visible member
                state.checkEnabled = false;
                // Members marked finished, whether installed or failed, are left out of the
                // disconnect count and keep their last status text.
                if (!disconnectedMembers.contains(member) && !state.finished) {
                    ++disconnectCount;
                    state.statusText = installFailedText + " " + String.format(errorCodeFormat, 202);
                    disconnectedMembers.add(member);
                }
            } else {
                state.checkEnabled = true;
                state.rowVisible = false;// hidden member
            }
            // Busy is cleared in both branches so no progress bar stays shown for an offline
            // member.
            state.busy = false;
        }
    }

    // Sends the install command to every checked online member; returns false when none is checked.
    final boolean sendInstallCommand() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        selectedMembers.clear();
        for (ClientStatus c : members) {
            // Only primary members are considered, and ids follow the order of members.
            if (c.primary && memberStates.get(c).checked) {
                ids.add(c.statusCode);
                selectedMembers.add(c);
            }
        }
        int size = ids.size();
        if (size > 0) {
            int[] memberIds = new int[size];
            for (int i = 0; i < size; i++) {
                memberIds[i] = ids.get(i);
            }
            // For example, A is primary and checked, B is primary and unchecked, and C is not
            // primary but checked: this sends [A.statusCode], and selectedMembers becomes [A]. The
            // start-app check box is sent as a flag.
            networkService.mTeacherJNIBinder.sendRemoteInstall(apkPath, memberIds, startAppCheckBox.isChecked());
            return true;
        }
        return false;
    }

    /**
     * Recounts the checked primary members. The install button is enabled only when that count is
     * above zero, and the header shows the total next to the count.
     */
    final void updateStatusText() {
        successCount = 0;
        // With an empty state map the loop is skipped, so the button is disabled and the count
        // stays 0.
        final boolean hasMember = memberStates.size() > 0;
        boolean checkedSomeone = false;
        if (hasMember) {
            for (ClientStatus c : members) {
                if (c.primary && memberStates.get(c).checked) {
                    checkedSomeone = true;
                    successCount++;
                }
            }
        }
        installButton.setEnabled(checkedSomeone);
        // For example, 5 members with 2 checked primary ones gives String.format(totalCountFormat,
        // 5, 2).
        firstStatusView.setText(String.format(totalCountFormat, members.size(), successCount));
    }

    /**
     * A null list means use the binder's full member list, whose reference is then shared with the
     * binder. Otherwise the given list is used. Either way each member gets a state entry and the
     * adapter is redrawn.
     */
    public final void setSelectedMembers(ArrayList<ClientStatus> memberList) {
        if (memberList == null) {
            Log.e("setSelectedMember", "Install memberList == null");
            members = networkService.mTeacherJNIBinder.members;
            for (ClientStatus member : members) {
                addMemberState(member);
            }
            listAdapter.setData(members);
            listAdapter.notifyDataSetChanged();
        } else {
            Log.e("setSelectedMember", "Install memberList.size():" + memberList.size());
            members = memberList;
            for (ClientStatus member : members) {
                addMemberState(member);
            }
            listAdapter.setData(members);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets per-install progress each time the screen is shown: counts, disconnected members,
     * status texts, busy and finished flags. Checked flags and version info are kept, and versions
     * are requested again for the current package.
     */
    @Override
    public final void onVisibilityChanged(boolean enterFromTab) {
        networkService.mTeacherJNIBinder.sendRemoteInstallGetVersion(apkPackageName);
        bottomBar.setVisibility(View.VISIBLE);
        startAppCheckBox.setVisibility(View.VISIBLE);
        installing = false;// every time to enter this from should be set
        // false
        disconnectCount = 0;
        successCount = 0;
        disconnectedMembers.clear();
        for (ClientStatus it : members) {
            if (memberStates.containsKey(it)) {
                final MemberState state = memberStates.get(it);
                state.busy = false;
                state.checkEnabled = true;
                state.statusText = "";
                // Before an install starts, only primary members have visible rows.
                state.rowVisible = it.primary;
                state.finished = false;
            }
        }
        installButton.setText(R.string.frm_remote_command_install_app);
        firstStatusView.setText(String.format(totalCountFormat, members.size(), successCount));
        // Hides the summary left over from the previous install.
        secondStatusView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when the archive can be read. On false the path is still stored, but the
     * header, version code and package name keep their previous values.
     */
    public final boolean setApkPath(String filePath) {
        boolean rtn = false;// 返回对象是否满足安装条件
        this.apkPath = filePath;
        PackageInfo packageInfo = this.activity.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            final ApplicationInfo info = packageInfo.applicationInfo;
            appNameView.setVisibility(View.VISIBLE);
            appFilePathView.setVisibility(View.VISIBLE);
            appVersionView.setText(versionFormat + packageInfo.versionName);
            appFilePathView.setText(locationFormat + filePath);
            loadApkLabel(filePath);
            // Kept for comparison with each member's reported version when deciding whether to
            // check it.
            apkVersionCode = packageInfo.versionCode;
            apkPackageName = info.packageName;
            // The request carries only the package name, with no member ids.
            networkService.mTeacherJNIBinder.sendRemoteInstallGetVersion(info.packageName);
            rtn = true;
        }
        return rtn;
    }

    @Override
    public final void createView() {
        // Inflated without a parent.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_remote_command_install_view, null);
    }

    @Override
    public final void findViews() {
        listView = rootView.findViewById(R.id.listView);
        startAppCheckBox = rootView.findViewById(R.id.checkBoxStartApp);
        installButton = rootView.findViewById(R.id.btnInstall);
        selectAllButton = rootView.findViewById(R.id.selectAll);
        deselectAllButton = rootView.findViewById(R.id.deselectAll);
        bottomBar = rootView.findViewById(R.id.layoutBottomBar);
        appNameView = rootView.findViewById(R.id.tvAppName);
        appVersionView = rootView.findViewById(R.id.tvAppVersion);
        appFilePathView = rootView.findViewById(R.id.tvAppFilePath);
        firstStatusView = rootView.findViewById(R.id.tvFirstStatus);
        secondStatusView = rootView.findViewById(R.id.tvSecondStatus);
    }

    @Override
    public final void bindListeners() {
        // Every listener is built with this controller so it can reach its fields and methods.
        rootView.findViewById(R.id.btnBack).setOnClickListener(new FrmRemoteCommandInstallView$InstallViewClickListener(this));
        listView.setOnItemClickListener(new FrmRemoteCommandInstallView$InstallItemClickListener(this));
        installButton.setOnClickListener(new FrmRemoteCommandInstallView$InstallEnterEditListener(this));
        selectAllButton.setOnClickListener(new FrmRemoteCommandInstallView$InstallSelectAllListener(this));
        deselectAllButton.setOnClickListener(new FrmRemoteCommandInstallView$InstallDeselectAllListener(this));
    }

    @Override
    public final void initData() {
        // Must run before any status text is built, because the slots and updateStatusText format
        // with these strings.
        downloadingText = context.getString(R.string.install_downloading);
        installingText = context.getString(R.string.installing);
        installDoneText = context.getString(R.string.install_done);
        installFailedText = context.getString(R.string.install_failed);
        hasVersionText = context.getString(R.string.install_has_version);
        noVersionText = context.getString(R.string.install_has_no_version);
        disconnectCountFormat = context.getString(R.string.frm_remote_command_install_disconnect_member_count);
        versionFormat = context.getString(R.string.dlg_about_ver);
        locationFormat = context.getString(R.string.filebrowser_location);
        labelFormat = context.getString(R.string.frm_policy_app_advance_add_rule);
        errorCodeFormat = context.getString(R.string.install_error_code);
        totalCountFormat = context.getString(R.string.frm_remote_command_member_status_total_count);
        successCountFormat = context.getString(R.string.frm_remote_command_member_status_success_count);
    }

    @Override
    public final void unbindService() {
        // The null guard makes a second call do nothing.
        if (networkService != null) {
            // The list is emptied before the signals are disconnected, so the adapter shows no
            // rows.
            members = null;
            listAdapter.setData(members);
            listAdapter.notifyDataSetChanged();
            // Disconnects the same three signals that onServiceConnected connects.
            networkService.mTeacherJNIBinder.memberEvent.disconnect(this);
            networkService.mTeacherJNIBinder.remoteInstallStatus.disconnect(this);
            networkService.mTeacherJNIBinder.remoteStatusCount.disconnect(this);
            networkService = null;
        }
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = ((NetworkService) service);
        // Slots are bound by method name, so the three slot methods in this class must keep
        // exactly these names.
        networkService.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        networkService.mTeacherJNIBinder.remoteInstallStatus.connect(this, "slotRemoteInstallOrUnInstallStatusChanged");
        networkService.mTeacherJNIBinder.remoteStatusCount.connect(this, "slotRemoteInstallStatusCount");
    }

    /**
     * Finds primary members whose MAC bytes match the report; adapterIndex is used as the
     * RemoteOpState ordinal and picks the case below.
     */
    public final void slotRemoteInstallOrUnInstallStatusChanged(AdapterInfo info) {
        MemberState state;
        for (ClientStatus c : members) {
            if (c.primary && Arrays.equals(info.macAddress, c.macAddress)) {
                state = memberStates.get(c);
                if (state != null) {
                    Log.e("remote install", "slotRemoteInstallOrUnInstallStatusChanged type:" + info.adapterIndex + ",member:" + c.displayName);
                    switch (RemoteOpState.values()[info.adapterIndex]) {
                        case REMOTE_INSTALL_DOWNLOADING:
                            state.statusText = downloadingText;
                            // Downloading is the only state that shows the progress bar.
                            state.busy = true;
                            break;
                        case REMOTE_INSTALL_INSTALLING:
                            state.statusText = installingText;
                            state.busy = false;
                            break;
                        case REMOTE_INSTALL_INSTALLED:
                            state.statusText = installDoneText;
                            state.busy = false;
                            // Finished members are not counted as disconnected if they log out
                            // afterwards.
                            state.finished = true;
                            break;
                        case REMOTE_INSTALL_FAILED:
                            // info.status supplies the error code shown after the failure text.
                            state.statusText = installFailedText + " " + String.format(errorCodeFormat, info.status);
                            state.busy = false;
                            state.finished = true;
                            break;
                        case REMOTE_INSTALL_VERSION:// remote version code and name; members without the app or with an older version get checked
                            state.remoteVersion = info.mtu;
                            state.remoteVersionName = info.description;
                            // A version name of "none", in any case, means the app is missing, so
                            // the member is checked for install.
                            if (state.remoteVersionName.equalsIgnoreCase("none")) {
                                state.statusText = noVersionText;
                                state.checked = true;
                            } else {
                                state.statusText = String.format(hasVersionText, state.remoteVersionName);
                                // For example, with apkVersionCode 12, a member reporting 10 is
                                // checked and one reporting 12 or 13 is unchecked.
                                if (state.remoteVersion < apkVersionCode) {
                                    state.checked = true;
                                } else
                                    state.checked = false;
                            }
                            Log.e("remote install", "REMOTE_INSTALL_VERSION:" + info.description + ",member.szDefaultName:" + c.displayName);
                            break;
                        default:
                            break;
                    }
                    // The list is redrawn and the counts recomputed for each matching member, so
                    // several members sharing a MAC each trigger a refresh.
                    listAdapter.notifyDataSetChanged();
                    updateStatusText();
                }
            }
        }
    }

    public final void slotRemoteInstallStatusCount(SessionInfo info) {
        // sessionId and clientCount fill the success format, and the local disconnectCount is
        // appended after it.
        secondStatusView.setText(String.format(successCountFormat, info.sessionId, info.clientCount) + " " + String.format(disconnectCountFormat, disconnectCount));
        secondStatusView.setVisibility(View.VISIBLE);// displays status string
    }

    /**
     * Only the state map is changed here; which rows exist still depends on the members list.
     */
    public final void slotUpdateMemberList(UserMessageType type, ClientStatus member) {
        switch (type) {
            case UMTYPE_MEMBER_ADD:
                addMemberState(member);
                break;
            case UMTYPE_MEMBER_REMOVED:
                removeMemberState(member);
                break;
            case UMTYPE_MEMBER_LOGOUT:
                updateMemberLogout(member);
                break;
            case UMTYPE_MEMBER_LOGIN:
            case UMTYPE_MEMBER_RELOGIN:
                updateMemberLogin(member);
                break;
            default:
                break;
        }
        // The list is redrawn after every event, including types that change nothing.
        listAdapter.notifyDataSetChanged();
    }
}
