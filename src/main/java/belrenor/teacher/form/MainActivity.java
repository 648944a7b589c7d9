package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.liba.ActivityHelper;
import belrenor.liba.ActivityState;
import belrenor.liba.LicenseState;
import belrenor.liba.WksLicenseJNIBinder;
import belrenor.network.NetworkService;
import belrenor.network.ScreenCapJNIBinder;
import belrenor.network.TeacherJNIBinder;

/**
 * The launcher. It starts and binds the network service and shows one of five screens in
 * contentFrame: the trial panel while there is no valid licence, the login page, the classroom
 * (normalPanel), the options, or the lock dialog over the classroom.
 */
public final class MainActivity extends ActivityHelper.ActivityWithService<NetworkService> {

    UiState uiState;
    /** Between onResume and onPause: the service bound later is told the app is on screen. */
    private boolean resumed;
    NetworkService networkService;
    FrameLayout contentFrame;
    WksPanel wksPanel;
    LoginForm loginPanel;
    MainWorkPage normalPanel;
    OptionsPage optionsPage;
    private LockScreenDialog lockScreenDialog;
    /** Online licence: binds a serial number. */
    SerialNumberDialog liveFeedManager;
    /** Offline licence: reads a licence file. */
    OfflineUpdateDialog featureManager;
    /** The students waiting to connect. */
    WaitConnectDialog waitConnectDialog;
    ManualDialog manualDialog;
    private AlertDialog exitDialog;
    private AlertDialog otherTeacherDialog;
    private AlertDialog permissionDialog;
    /** The password of the teacher logged in; the lock screen asks for it. */
    private String password;
    private PageLifecycle backHandler;
    Runnable pendingTask;
    private boolean logoutPending;
    private boolean restartPending;
    private boolean wifiChecksStarted;
    private Handler handler;
    /** Fired right before the teacher frame exits. */
    public final EventDispatcher pendingEvents = new EventDispatcher(new Class[0]);
    /** Fired when the activity is destroyed. */
    public final EventDispatcher destroyEvents = new EventDispatcher(new Class[0]);

    /**
     * This lets the activity's listener classes set the private task.
     */
    static void setPendingTask(MainActivity activity, Runnable task) {
        activity.pendingTask = task;
    }

    /**
     * This lets the activity's listener classes set the private flag; slotTerminateOwn reads it
     * and clears it.
     */
    static void setLogoutPending(MainActivity activity, boolean pending) {
        activity.logoutPending = pending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_main);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        // The service is started as well as bound, so it outlives the binding until exitApp stops
        // it.
        startService(new Intent(this, NetworkService.class));
        handler = new MainActivityHandler(this);
        // The rest of start-up runs after onCreate has returned, on the handler's thread.
        handler.post(new MainActivityInitRunnable(this));
    }

    @Override
    public final Class<NetworkService> getServiceClass() {
        return NetworkService.class;
    }

    /**
     * Copies the feature file out of the assets before TeacherJNIBinder loads it. It is
     * overwritten on every start.
     */
    final void copyFeatureFile() {
        NetworkService.copyFeatureFile(this);
    }

    /** Builds the screens and the dialogs the activity owns. */
    final void createPanels() {
        wksPanel = new WksPanel(this);
        loginPanel = new LoginForm(this);
        normalPanel = new MainWorkPage(this);
        // A bound serial or licence file leaves the trial panel for the login page; cancel goes
        // back to the about dialog.
        liveFeedManager = SerialNumberDialog.create(new MainActivityWksResetClickListener(this),
                new MainActivityRetryClickListener(this), this);
        featureManager = OfflineUpdateDialog.create(new MainActivityWksResetClickListener(this),
                new MainActivityReconnectClickListener(this), this);
        waitConnectDialog = new WaitConnectDialog(this);
        manualDialog = ManualDialog.create(this);
    }

    /** Asks for the runtime permissions the app lacks, through a prompt first. */
    final void checkPermissions() {
        // Below API 23, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        String[] permissions = {android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            // One prompt covers them all: the first missing permission shows it and ends the loop.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setIcon(R.drawable.icon_small).setTitle(R.string.app_name)
                        .setMessage(R.string.frm_main_permission_prompt)
                        .setPositiveButton(R.string.btn_ok, new PermissionDialogClickListener(this, new SystemPermissionAction(this)))
                        .setCancelable(false).create();
                permissionDialog.show();
                return;
            }
        }
    }

    /**
     * The last start-up step: once the service is bound, the licence is checked and the first
     * screen shown. Until then onServiceBound does it.
     */
    final void finishStartup() {
        // This runs once. Whichever comes last, start-up or onServiceBound, shows the first
        // screen, and a uiState that is already set means it has run.
        if (networkService == null || uiState != null) {
            return;
        }
        // The licence check has no other caller: it runs here, before the first screen.
        boolean licensed = networkService.checkLicense()
                && isLicenseValid(WksLicenseJNIBinder.getWksLicenseState());
        if (licensed) {
            showLoginPage();
        } else {
            showWksPanel();
        }
    }

    private static boolean isLicenseValid(int state) {
        return state == LicenseState.STATE_NORMAL.ordinal() || state == LicenseState.STATE_TRAIL.ordinal();
    }

    private void showWksPanel() {
        // An outdated licence does not get the no-licence message.
        if (WksLicenseJNIBinder.getWksLicenseState() != LicenseState.STATE_OUTDATE.ordinal()) {
            wksPanel.showNoLicenseMessage();
        }
        contentFrame.removeAllViews();
        contentFrame.addView(wksPanel.getView());
        uiState = UiState.uiState_wks;
    }

    @Override
    public final void onServiceBound() {
        networkService = getService();
        // When the bind completes after onResume, the shown notice is sent here, or the service
        // would never receive it.
        if (resumed) {
            networkService.onServiceStatus(ActivityState.shown);
        }
        // Until createPanels has run there is nothing to bind, and finishStartup is left to the
        // start-up steps.
        if (normalPanel == null) {
            return;
        }
        normalPanel.onServiceConnected(networkService);
        liveFeedManager.bind(networkService);
        featureManager.bindService(networkService);
        waitConnectDialog.bind(networkService);
        networkService.mTeacherJNIBinder.teacherExitEvent.connect(this, "slotTerminateOwn");
        networkService.mTeacherJNIBinder.otherTeacherEvent.connect(this, "slotOtherTeacher");
        // This comes last, so the first screen finds the dialogs already bound.
        finishStartup();
    }

    @Override
    public final void onServiceUnbinding() {
        // exitApp also calls this, so a second call does nothing.
        if (networkService == null) {
            return;
        }
        networkService.mTeacherJNIBinder.teacherExitEvent.disconnect(this);
        networkService.mTeacherJNIBinder.otherTeacherEvent.disconnect(this);
        liveFeedManager.unbind();
        featureManager.unbindService();
        waitConnectDialog.unbind();
        normalPanel.unbindService();
        networkService = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (networkService != null) {
            networkService.onServiceStatus(ActivityState.shown);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (networkService != null) {
            networkService.onServiceStatus(ActivityState.paused);
        }
    }

    @Override
    public void onDestroy() {
        // Listeners hear of the destroy before the base class tears the activity down.
        destroyEvents.dispatch(new Object[0]);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results are only logged, and no state changes here.
        if (requestCode == 2) {
            for (int i = 0; i < permissions.length; i++) {
                Log.d("belrenor", "MainActivity permission " + permissions[i] + ":" + grantResults[i]);
            }
        }
    }

    /** The screen-capture consent of the broadcast goes back to the capture binder. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenCapJNIBinder.REQUEST_SCREEN_CAPTURE && networkService != null) {
            networkService.mTeacherJNIBinder.mScreenCapJNIBinder.onCaptureResult(resultCode, data);
        }
    }

    /**
     * Back closes the page a panel put in front (setBackHandler) first, and otherwise asks
     * whether to exit.
     */
    @Override
    public void onBackPressed() {
        if (backHandler != null) {
            // The handler is cleared before the call, so a page that sets a new handler from
            // onSubmitEvent keeps it.
            PageLifecycle page = backHandler;
            backHandler = null;
            page.onSubmitEvent();
            return;
        }
        showExitDialog();
    }

    /** Exit or log out. */
    final void showExitDialog() {
        exitDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setIcon(R.drawable.icon_small).setTitle(R.string.app_name)
                .setMessage(R.string.frm_main_exit_prompt)
                .setPositiveButton(R.string.frm_main_exit, new MainActivityDismissClickListener(this))
                .setNeutralButton(R.string.frm_main_logout, new MainActivityLogoutClickListener(this))
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
        exitDialog.show();
    }

    /**
     * Leaves the classroom: logged in to the classroom cloud, it logs out of it first (its
     * callback then closes the cloud and goes on); the teacher frame exits and slotTerminateOwn
     * follows.
     */
    final void checkCloudAuth() {
        if (CloudHttpClient.getInstance().isLoggedIn()) {
            CloudHttpClient.getInstance().logout(new MainActivityCloudCallback(this));
            return;
        }
        if (networkService != null) {
            // Fired before exit, so listeners act while the teacher frame is still running.
            pendingEvents.dispatch(new Object[0]);
            networkService.mTeacherJNIBinder.exit();
        } else {
            // Without a service there is no frame to wait for, so the activity just ends.
            finish();
        }
    }

    /** The about dialog with the licence: online serial bind or an offline licence file. */
    final void showReportDialog() {
        AboutLicenseDialog aboutDialog = AboutLicenseDialog.create(new MainActivityShowDialogClickListener(this),
                new MainActivityShowPanelClickListener(this), this);
        if (networkService != null) {
            aboutDialog.bindService(networkService);
        }
        aboutDialog.show();
        WksLicenseJNIBinder.updateDlgLicense();
    }

    final void showLoginPage() {
        contentFrame.removeAllViews();
        contentFrame.addView(loginPanel.getView());
        loginPanel.initAccounts();
        uiState = UiState.uiState_login;
    }

    /**
     * Opens the classroom for the account and class chosen at login: the class data folder is
     * made if missing, the teacher frame starts with the teacher, the class and its class model
     * file and the licence it has, and the network checks start it once an address is up.
     */
    final void startClassroom(String user, String className, String password) {
        this.password = password;
        // For example, user "t1" gives rootPath/t1/Class Data, and class "A" then uses the file
        // Class Data/A.cls inside it.
        File classData = new File(DensityUtil.rootPath + "/" + user + "/Class Data");
        if (!classData.exists()) {
            classData.mkdirs();
        }
        // This is set before init, so the teacher name is in place when the frame starts.
        DensityUtil.teacherName = user;
        networkService.mTeacherJNIBinder.init(user, className, classData.getPath() + "/" + className + ".cls");
        contentFrame.removeAllViews();
        contentFrame.addView(normalPanel.getView());
        uiState = UiState.uiState_normal;
        normalPanel.enter();
        // The wifi checks have no other caller; a later login restarts the network through them.
        if (!wifiChecksStarted) {
            wifiChecksStarted = true;
            networkService.startWifiChecks();
        } else {
            // On a later login the network is restarted as if wifi had just come up.
            networkService.slotWifiStatusChanged(Boolean.TRUE);
        }
    }

    final void exitApp() {
        if (networkService != null) {
            // The slots are disconnected first, so no event reaches the finishing activity.
            onServiceUnbinding();
        }
        stopService(new Intent(this, NetworkService.class));
        finish();
    }

    /** Leaves as exit does, then starts the app again. */
    public final void exitAndRestart() {
        // The flag is set before leaving, because slotTerminateOwn reads it only once the frame
        // has exited.
        restartPending = true;
        checkCloudAuth();
    }

    /**
     * The teacher frame has exited (or another teacher made this one stop): log out back to the
     * login page, or end the app, starting it again if a restart was asked for.
     */
    public final void slotTerminateOwn() {
        // A logout keeps the activity: the network stops, the frame is taken down and the login
        // page comes back.
        if (logoutPending) {
            logoutPending = false;
            networkService.mTeacherJNIBinder.stopNetwork();
            networkService.mTeacherJNIBinder.uninit();
            normalPanel.leave();
            showLoginPage();
            return;
        }
        // The flag is read before exitApp, which finishes the activity.
        boolean restart = restartPending;
        exitApp();
        if (restart) {
            // Started from the finishing activity, so a fresh instance takes over.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /** Another teacher runs this classroom: this one can only stop. */
    public final void slotOtherTeacher() {
        otherTeacherDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setIcon(R.drawable.icon_small).setTitle(R.string.app_name)
                .setMessage(R.string.frm_main_other_teacher)
                .setPositiveButton(R.string.btn_ok, new MainActivityTerminateClickListener(this))
                .setCancelable(false).create();
        otherTeacherDialog.show();
    }

    /** Locks the classroom behind the teacher's password, or takes the lock away. */
    final void showLockScreen(boolean lock) {
        if (lock) {
            // The password kept by the last startClassroom is the one that unlocks the screen.
            lockScreenDialog = new LockScreenDialog(this, password);
            lockScreenDialog.show();
            uiState = UiState.uiState_lock;
        } else {
            lockScreenDialog = null;
            uiState = UiState.uiState_normal;
        }
    }

    /**
     * Opens the options in place of the classroom with the config's values, or closes them: the
     * pages' values go back to the config, which is saved and handed to the teacher frame.
     */
    final void showOptionPage(boolean show) {
        // The frame holds one screen at a time.
        contentFrame.removeAllViews();
        if (show) {
            // The page is made on first use and kept, so later openings reuse it.
            if (optionsPage == null) {
                optionsPage = new OptionsPage(this);
            }
            optionsPage.pushSettingsToPages();
            contentFrame.addView(optionsPage.getView());
            uiState = UiState.uiState_option;
        } else {
            // Closing assumes the page was opened before. The values are pulled, saved and then
            // sent, in that order, so the frame gets what was stored.
            optionsPage.pullSettingsFromPages();
            DensityUtil.DisplayFlags.save();
            TeacherJNIBinder.updatePreferences(DensityUtil.DisplayFlags);
            contentFrame.addView(normalPanel.getView());
            uiState = UiState.uiState_normal;
        }
    }

    /** Fullscreen hides the toolbar and the function menu. */
    public final void updateNormalPanel(boolean fullscreen) {
        normalPanel.setFullscreen(fullscreen);
    }

    public final void hideFunctionMenuBar(boolean hide) {
        normalPanel.setFunctionMenuHidden(hide);
    }

    public final void setBackHandler(PageLifecycle handler) {
        // onBackPressed clears the handler after one use, and passing null removes it.
        backHandler = handler;
    }
}
