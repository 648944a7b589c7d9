package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.app.RemoteCommandType;
import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.LocalFileInfo;
import belrenor.network.NetworkService;
import belrenor.ui.FileDialog;
import belrenor.ui.FileSelectCallback;
import belrenor.ui.NumberPicker;

/**
 * The remote-command function: a list of commands on the left and the view of the chosen one.
 * Launch an application or open a website from the kept lists, shut down, reboot or close the
 * applications of the students' machines after a delay with a message, and install an APK on them
 * or uninstall an application.
 */
public final class RemoteCommandPanel extends BaseController implements AdapterView.OnItemClickListener, FileSelectCallback {
    /**
     * Positions in the command list. They must match the string order in initData, and shutdown,
     * reboot and close-apps must stay consecutive because position - COMMAND_SHUTDOWN indexes the
     * dialog arrays.
     */
    static final int COMMAND_APPLICATIONS = 0;
    static final int COMMAND_WEBSITES = 1;
    static final int COMMAND_SHUTDOWN = 2;
    static final int COMMAND_REBOOT = 3;
    static final int COMMAND_CLOSE_APPS = 4;
    static final int COMMAND_INSTALL = 5;
    static final int COMMAND_UNINSTALL = 6;

    NetworkService networkService;
    ListView commandList;
    private FrameLayout contentFrame;
    FrmRemoteCommandWebSiteView applicationsView;
    FrmRemoteCommandWebSiteView websitesView;
    FrmRemoteCommandInstallView installView;
    FrmRemoteCommandUnInstallView uninstallView;
    RemoteCommandDialog2 uninstallDialog;
    FileDialog apkDialog;
    AlertDialog commandDialog;
    private BaseController currentView;

    public RemoteCommandPanel(Activity activity) {
        super(activity);
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_remote_command_view, null);
    }

    @Override
    public final void findViews() {
        commandList = (ListView) rootView.findViewById(R.id.listViewRemoteCommand);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.layoutRemoteCommandContent);
    }

    @Override
    public final void bindListeners() {
        commandList.setOnItemClickListener(this);
    }

    @Override
    public final void initData() {
        // The order of these strings sets the positions the COMMAND_ constants name.
        commandList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {
                resources.getString(R.string.frm_remote_command_item_controlapplication_tab),
                resources.getString(R.string.frm_remote_command_item_open_url_tab),
                resources.getString(R.string.frm_remote_command_item_shutdown_tab),
                resources.getString(R.string.frm_remote_command_item_reboot_tab),
                resources.getString(R.string.frm_remote_command_item_closeapplication_tab),
                resources.getString(R.string.frm_remote_command_install_app),
                resources.getString(R.string.frm_remote_command_uninstall_app)}));
        // One view class serves both lists. The flag picks the website list.
        applicationsView = new FrmRemoteCommandWebSiteView(activity, false);
        websitesView = new FrmRemoteCommandWebSiteView(activity, true);
        installView = new FrmRemoteCommandInstallView(activity, this);
        uninstallView = new FrmRemoteCommandUnInstallView(activity, this);
        uninstallDialog = new RemoteCommandDialog2(activity);
        uninstallDialog.setCallback(new RemoteCommandCallback2(this));
    }

    @Override
    public final void onServiceConnected(Service service) {
        networkService = (NetworkService) service;
        applicationsView.onServiceConnected(service);
        websitesView.onServiceConnected(service);
        installView.onServiceConnected(service);
        uninstallView.onServiceConnected(service);
    }

    @Override
    public final void unbindService() {
        applicationsView.unbindService();
        websitesView.unbindService();
        installView.unbindService();
        uninstallView.unbindService();
        // sendCommand and onFileSelected use networkService without a check, so they need a
        // connected service.
        networkService = null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The first showing opens the application list. Later showings keep the view last chosen.
        if (visible && currentView == null) {
            showView(applicationsView);
        }
    }

    private void showView(BaseController view) {
        currentView = view;
        // The old view comes off first: a view can have only one parent, so adding it again
        // without this would throw.
        contentFrame.removeAllViews();
        contentFrame.addView(view.getView());
    }

    /** Back from the install or uninstall view to the application list. */
    final void showMainView() {
        showView(applicationsView);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case COMMAND_APPLICATIONS:
                showView(applicationsView);
                break;
            case COMMAND_WEBSITES:
                showView(websitesView);
                break;
            case COMMAND_SHUTDOWN:
            case COMMAND_REBOOT:
            case COMMAND_CLOSE_APPS:
                // Maps positions 2, 3 and 4 to commands 0, 1 and 2 for the dialog arrays.
                showCommandDialog(position - COMMAND_SHUTDOWN);
                break;
            case COMMAND_INSTALL:
                // A new file dialog each time, opened at the root path.
                apkDialog = FileDialog.openFile(activity, DensityUtil.rootPath);
                apkDialog.setOnSelectListener(this);
                apkDialog.show();
                break;
            case COMMAND_UNINSTALL:
                uninstallDialog.show();
                break;
            default:
                break;
        }
    }

    /** The APK picked for the install view; an archive that is not an APK is refused. */
    @Override
    public final boolean onFileSelected(String path) {
        // The earlier member selection is cleared before the new APK is checked.
        installView.setSelectedMembers(null);
        if (!installView.setApkPath(path)) {
            networkService.mTeacherJNIBinder.showToast(resources.getString(R.string.frm_remote_command_not_apk));
            // false reports the pick as refused to the file dialog.
            return false;
        }
        showView(installView);
        // showView does not tell the view it became visible, so that is done here.
        installView.onVisibilityChanged(true);
        return true;
    }

    /** The uninstall view for the application named in the uninstall dialog. */
    final void showUninstallView(String appName) {
        uninstallView.setAppName(appName);
        showView(uninstallView);
        uninstallView.onVisibilityChanged(true);
    }

    /**
     * Shut down (0), reboot (1) or close the applications (2) of the students' machines: the
     * delay in seconds is asked first, and the students see the command's message meanwhile.
     */
    private void showCommandDialog(final int command) {
        View content = inflater.inflate(R.layout.remote_command_msg_time_dlg, null);
        // Indexed by command 0..2. The order must match the RemoteCommandType array in
        // sendCommand.
        final String[] texts = {resources.getString(R.string.dlg_shutdown_student_PC_text),
                resources.getString(R.string.dlg_reboot_student_PC_text),
                resources.getString(R.string.dlg_close_student_application_PC_text)};
        ((TextView) content.findViewById(R.id.textShowMsgTitle)).setText(texts[command]);
        ((TextView) content.findViewById(R.id.textShowMsgSecond)).setText(R.string.frm_remote_command_seconds);
        final NumberPicker secondsPicker = (NumberPicker) content.findViewById(R.id.numSec);
        secondsPicker.setMinValue(0);
        // The delay ranges from 0 to 600 seconds, ten minutes at most.
        secondsPicker.setMaxValue(600);
        int[] seconds = {DensityUtil.DisplayFlags.shutdownSeconds, DensityUtil.DisplayFlags.rebootSeconds,
                DensityUtil.DisplayFlags.closeAppSeconds};
        // The picker starts at the kept default for this command.
        secondsPicker.setValue(seconds[command]);
        commandDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle((String) commandList.getAdapter().getItem(COMMAND_SHUTDOWN + command))
                .setView(content)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delay is read when OK is pressed, not when the dialog opened.
                        sendCommand(command, secondsPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null).create();
        commandDialog.show();
    }

    /** The command with its delay and message, as the minibar's remote command sends it. */
    final void sendCommand(int command, int seconds) {
        String[] messages = {resources.getString(R.string.frm_remote_command_item_shutdown_msg),
                resources.getString(R.string.frm_remote_command_item_reboot_msg),
                resources.getString(R.string.frm_remote_command_item_closeapplication_msg)};
        RemoteCommandType[] types = {RemoteCommandType.RCT_HALT, RemoteCommandType.RCT_REBOOT, RemoteCommandType.RCT_CLOSE_APPS};
        LocalFileInfo info = new LocalFileInfo();
        // The fields carry the command. index holds the RemoteCommandType ordinal, fileType the
        // delay and fileName the message. For a reboot after 30 s, index is RCT_REBOOT.ordinal()
        // and fileType is 30.
        info.size = 1;
        // This depends on the enum's declaration order, so reordering RemoteCommandType changes
        // what is sent.
        info.index = types[command].ordinal();
        info.fileType = seconds;
        info.fileName = messages[command];
        networkService.mTeacherJNIBinder.sendRemoteCommand(info);
    }
}
