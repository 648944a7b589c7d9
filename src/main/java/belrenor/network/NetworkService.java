/*
 * Runs the teacher side of classroom networking as a foreground service. onCreate copies bundled
 * assets into the data directory, creates the native binders, takes wake and multicast locks,
 * registers two receivers, binds the system work service and starts a ten-minute periodic task;
 * onDestroy releases these. Overlay windows (mini bar, full settings panel, floating view and
 * floating button) are added to and removed from WindowManager according to serviceStatus, which
 * onServiceStatus records. Chat messages from mTeacherJNIBinder are fanned out through
 * EventDispatcher signals and counted in pendingCount. Small persistent values (broadcast
 * rotation, MAC address) go through keyValueStore, which onCreate creates before they are read.
 */
package belrenor.network;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import belrenor.classroom.systemservice.ISystemService;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.CloudSettings;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.errors.FileRecvInfo;
import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.common.StoreConfig;
import belrenor.liba.ActivityState;
import belrenor.liba.NetworkUtil;
import belrenor.liba.ServiceHelper;
import belrenor.liba.SystemBroadcast;
import belrenor.liba.WksLicenseJNIBinder;
import belrenor.ui.AdvancedActionListener;
import belrenor.ui.BitmapLoader;
import belrenor.ui.FloatButtonListener;
import belrenor.ui.FloatImageButtonLayout;
import belrenor.ui.FloatView;
import belrenor.ui.FullscreenToggleListener;
import belrenor.ui.PrepareActivityListener;
import belrenor.ui.RefreshFloatViewListener;
import belrenor.ui.ResumeAppListener;
import belrenor.ux.minibar.BlockFactory;
import belrenor.ux.minibar.FileNameUtil;
import belrenor.ux.minibar.FrmMinibarRemoteCommand;
import belrenor.ux.minibar.MiniBarPanel;
import belrenor.ux.minibar.MinibarFunction;
import belrenor.ux.minibar.MinibarPanel;
import belrenor.ux.minibar.MinibarPanelContent;
import belrenor.ux.minibar.MinibarSettingView;
import belrenor.ux.minibar.StudentDemoBar;
import belrenor.ux.teacher.answersheet.maker.ScreenshotOverlay;
import belrenor.teacher.form.MainActivity;

/**
 * Implements the overlay listener interfaces so that FloatView and FloatImageButtonLayout, which
 * receive this service as their listener, call straight back into it.
 */
public final class NetworkService 
	extends ServiceHelper.SimpleService 
	implements FloatButtonListener, FullscreenToggleListener, ResumeAppListener, 
		PrepareActivityListener, RefreshFloatViewListener, AdvancedActionListener 
{
	boolean isStarted;
	/**
	 * Passed to miniBarContent.setSilentChecked each time showMiniBar runs, so a change shows on
	 * the next call.
	 */
	public boolean fullscreenFlag;
	/**
	 * The seven UI strings below are filled by loadStrings in onCreate and again on every locale
	 * change, so they follow the current language.
	 */
	private String toastTitle;
	private String notificationTitle;
	private String connectRequestTitle;
	private String handUpText;
	private String broadcastText;
	private String fullscreenText;
	private String windowedText;
	public int unreadCount;
	/**
	 *  Wakelock to prevent screen dimming
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 *  MulticastLock to allow multicasting
	 */
	private WifiManager.MulticastLock multicastLock;
	private com.a.a.t licenseHelper;
	/**
	 *  Floating windows
	 */
	FloatView floatView;
	/**
	 * Floating button shown while the floating view is removed; toggleFloatView swaps between the
	 * two.
	 */
	private FloatImageButtonLayout floatButton;
	/**
	 * Params for the overlays are built once and reused; stopServices clears them so the next add
	 * recomputes size and position.
	 */
	private WindowManager.LayoutParams floatViewParams;
	private WindowManager.LayoutParams floatButtonParams;
	/**
	 * True while floatView has been added; toggleFloatView reads it to decide which overlay to
	 * show next.
	 */
	private boolean suspensionShown;
	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy.
	 */
	private NetworkService$BroadcastModeSettingChangedBroadcastReceiver modeChangeReceiver;
	private NetworkService$ClientRunnowBroadcastReceiver runNowReceiver;
	/**
	 * Checked by bindWorkService, which binds only while this is null.
	 */
	ISystemService systemServiceProxy;
	private Timer periodicTimer;
	/**
	 * Scheduled every ten minutes from onCreate and cancelled with its timer in onDestroy.
	 */
	private WorkServiceStarterTask periodicTask;
	public CloudSettings cloudSettings;
	public final EventDispatcher resetSignal;
	/**
	 * While true, incoming chat messages do not fire unreadSignal.
	 */
	public boolean chatPaused;
	/**
	 * Set by resumeMiniBarPanel and cleared when the UI is shown; while set and the UI is not
	 * shown, slotChatMessage keeps pendingCount at zero.
	 */
	public boolean handUpActive;
	/**
	 * Number of chat messages counted for the mini bar badge; reset by resumeMiniBarPanel.
	 */
	public int pendingCount;
	public final EventDispatcher counterSignal;
	public final EventDispatcher updateSignal;
	/**
	 * Set when a screen capture fails on API 21 or later; announceBroadcast then skips returning
	 * to the home screen.
	 */
	public boolean captureDenied;
	public boolean remoteRunning;
	/**
	 * When true, a paused UI does not bring the mini bar back.
	 */
	public boolean keepMinibarHidden;
	/**
	 * Set by each mini bar function that starts work; a paused UI then leaves the mini bar hidden.
	 */
	public boolean monitorRunning;
	public boolean demoRunning;
	public boolean toastShown;
	boolean fullPanelShown;
	boolean minibarOnRight;
	WindowManager windowManager;
	MinibarPanelContent miniBarContent;
	MinibarSettingView fullPanel;
	WindowManager.LayoutParams fullPanelParams;
	BlockFactory miniBarController;
	/**
	 * Posted two seconds after the mini bar is added and cancelled by the first touch on the bar.
	 */
	private Runnable minibarTouchTimeout;
	public final EventDispatcher chatSignalPaused;
	public final EventDispatcher chatSignalShown;
	public final EventDispatcher unreadSignal;
	private WindowManager.LayoutParams miniBarParams;
	MiniBarPanel miniBar;
	FileNameUtil minibarHelper;
	private boolean minibarShown;
	public TeacherJNIBinder mTeacherJNIBinder;
	public WksLicenseJNIBinder mWksLicenseJNIBinder;
	public belrenor.cloud.nt.CloudJNIBinder mCloudJNIBinder;
	public ScreenshotOverlay answerSheetMaker;
	boolean appInForeground;
	private NotificationManager notificationManager;
	public final EventDispatcher wifiStatusSignal;
	public final EventDispatcher localeSignal;
	/**
	 * Persistent key-value store for the broadcast rotation and the last known MAC address.
	 */
	private FileRecvInfo keyValueStore;
	/**
	 * Created in onCreate but scheduled only by startWifiChecks or rebindWifiCheck.
	 */
	private IpChangeMonitorTask wifiCheckTask;
	private Timer wifiTimer;
	private KeyguardManager.KeyguardLock keyguardLock;
	private Handler wifiHandler;
	Handler mainHandler;
	/**
	 * Starts as destroyed and is updated by onServiceStatus; notification, chat and overlay logic
	 * branch on shown versus paused.
	 */
	ActivityState serviceStatus;
	/**
	 * Once set by setStopping it stays true, which blocks the mini bar from reappearing on pause.
	 */
	boolean stopping;
	/**
	 * True between startServices and stopServices; gates floatView activation and the recent-task
	 * lookups.
	 */
	private boolean serviceRunning;
	/**
	 * Previous app's task intent, package and icon, captured from the recent-task list so the
	 * floating button can show it and return to it.
	 */
	private String topProcessName;
	private Intent topIntent;
	private Drawable topIcon;
	private ActivityManager activityManager;
	private PackageManager packageManager;
	/**
	 * Static, so one list is shared by every caller of getSharedChannelList.
	 */
	private static ArrayList<ChannelConfig> selectionCallbacks;
	private ServiceConnection workServiceConnection;
	/**
	 * Message notifications and the foreground notification use different ids, so cancelling one
	 * never removes the other.
	 */
	private static final int NOTIFICATION_ID = 1;
	private static final int FOREGROUND_ID = 2;
	/* 
	 * System service version-checking
	 */
	private int versionCheckState;
	
	/**
	 * Copies the asset on every start, overwriting any existing file, in 1024-byte chunks until
	 * read returns -1.
	 */
	private void copyProcCheckAsset() {
		// Copy asset file to application data directory
		FileOutputStream fos;
		String procCheckFile = DensityUtil.filesPath + "/ProcCheck.ini";
		File assetFile = new File(procCheckFile);
		try {
			InputStream is = this.getResources().getAssets()
					.open("ProcCheck.ini");
			fos = new FileOutputStream(assetFile);

			int bytes;
			byte[] buf = new byte[1024];
			while ((bytes = is.read(buf)) != -1) {
				fos.write(buf, 0, bytes);
			}

			is.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * An existing file is kept when its length equals the asset's available() count, e.g. a
	 * 4096-byte asset and a 4096-byte file; so a changed asset of the same size is not copied
	 * again.
	 */
	private void copyAnswerSheetSample() {
		// Copy asset file to application data directory
		FileOutputStream fos;
		String outputFile = DensityUtil.defaultSheetPath();
		File outFile = new File(outputFile);
		try {
			InputStream is = this.getResources().getAssets()
					.open("AnswerSheetSample.astp");
			
			// Skip if an existing file has the same size
			if (outFile.exists() && (is.available() == outFile.length())) {
				return;
			}
			
			fos = new FileOutputStream(outFile);

			int bytes;
			byte[] buf = new byte[1024];
			while ((bytes = is.read(buf)) != -1) {
				fos.write(buf, 0, bytes);
			}

			is.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Static and given a Context, so it can be called from outside the service; onCreate calls it
	 * before TeacherJNIBinder.loadFeatureFile so the native side reads a fresh copy.
	 */
	public static void copyFeatureFile(Context context) {
		// Copy asset file to application data directory
		FileOutputStream fos;
		String featureFile = DensityUtil.filesPath + "/.FeatureT.elcinfo";
		File assetFile = new File(featureFile);
		try {
			InputStream is = context.getResources().getAssets().open("Feature.dat");
			fos = new FileOutputStream(assetFile);

			int bytes;
			byte[] buf = new byte[1024];
			while ((bytes = is.read(buf)) != -1) {
				fos.write(buf, 0, bytes);
			}

			is.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Two independent try blocks; the Summary block uses an inverted test instead of returning, so
	 * the Detail copy below still runs when Summary is already current.
	 */
	private void copySummaryAndDetailXsl() {		
		// Copy asset file to application data directory
		FileOutputStream fos;
		String outputFile = DensityUtil.getSummaryXslPath();
		File outFile = new File(outputFile);
		try {
			InputStream is = this.getResources().getAssets()
					.open("Summary.xsl");

			// Skip if an existing file has the same size
			if (!outFile.exists() || (is.available() != outFile.length())) {
				fos = new FileOutputStream(outFile);

				int bytes;
				byte[] buf = new byte[1024];
				while ((bytes = is.read(buf)) != -1) {
					fos.write(buf, 0, bytes);
				}

				is.close();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String outputFilell = DensityUtil.getDetailXslPath();
		File outFilell = new File(outputFilell);
		try {
			InputStream is = this.getResources().getAssets()
					.open("Detail.xsl");
			
			// Skip if an existing file has the same size
			if (outFilell.exists() && (is.available() == outFilell.length())) {
				// This return only skips the Detail copy; the Summary step above has already
				// finished.
				return;
			}
			
			fos = new FileOutputStream(outFilell);

			int bytes;
			byte[] buf = new byte[1024];
			while ((bytes = is.read(buf)) != -1) {
				fos.write(buf, 0, bytes);
			}

			is.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The order matters: DensityUtil must set up paths and config before any asset is copied to
	 * them, the feature file must be copied before it is loaded, and mTeacherJNIBinder must exist
	 * before its events are connected.
	 */
	@Override
	public final void onCreate() {
		Log.d("belrenor", "NetworkService, onCreate()");
		Log.d("belrenor", 
				"NetworkService, Environment.getExternalStorageDirectory().getPath():" 
					+ Environment.getExternalStorageDirectory().getPath());
		// init and initPaths fill DensityUtil.filesPath, which every copy step below builds its
		// target path from.
		DensityUtil.init(this);
		DensityUtil.initPaths();
		DensityUtil.loadConfig();
		
		Log.d("belrenor", "GetUseBroadcastMode:" + DensityUtil.getUseBroadcastMode());
		
		Log.d("belrenor", "NetworkService Internal files path:" + DensityUtil.filesPath);
		Log.d("belrenor",	"NetworkService GetProductID:" + DensityUtil.getProductId());
		copyWksSettings();
		this.copyProcCheckAsset();
		this.copyAnswerSheetSample();
		copyFeatureFile(this);
		// Reads the feature file that copyFeatureFile has just written.
		TeacherJNIBinder.loadFeatureFile();
		this.copySummaryAndDetailXsl();
		mTeacherJNIBinder = (new TeacherJNIBinder(this));
		loadStrings();		
		// Promotes the service to the foreground with a persistent notification before the longer
		// setup below.
		setForegroundMode(true);
		cloudSettings = (new CloudSettings(this.getResources()));
		keyValueStore = (new FileRecvInfo(this, new StoreConfig(), true));
		// Slots are connected by method name, so slotLocaleChanged and slotConfigChanged must keep
		// these exact names.
		SystemBroadcast.getInstance().localeListeners.connect(this, "slotLocaleChanged");
		SystemBroadcast.getInstance().configListeners.connect(this, "slotConfigChanged");
		SystemBroadcast.register(this);
		mWksLicenseJNIBinder = new WksLicenseJNIBinder(this);
		mCloudJNIBinder = new belrenor.cloud.nt.CloudJNIBinder(this);
		isStarted = false;
		// The timer and task are only created here; no Wi-Fi check runs until startWifiChecks is
		// called.
		wifiTimer = new Timer();
		wifiCheckTask = new IpChangeMonitorTask(this);
		PowerManager power = (PowerManager)getSystemService(POWER_SERVICE);
		wakeLock = power.newWakeLock(805306378, "BelrenorTeacherWakeLock");
		// Acquiring only when not held keeps the lock from being taken twice; onDestroy releases
		// it under the same test.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		WifiManager wifi = (WifiManager)getSystemService("wifi");
		// Multicast lock lets the Wi-Fi radio deliver multicast packets to this app; released in
		// onDestroy.
		multicastLock = wifi.createMulticastLock("BelrenorTeacherMulticastLock");
		if (!multicastLock.isHeld()) {
			multicastLock.acquire();
		}
		modeChangeReceiver = new NetworkService$BroadcastModeSettingChangedBroadcastReceiver(this);
		IntentFilter modeChangeFilter = new IntentFilter();
		modeChangeFilter.addAction("belrenor.classroom.broadcastmode.settingchanged");
		registerReceiver(modeChangeReceiver, modeChangeFilter);
		runNowReceiver = new NetworkService$ClientRunnowBroadcastReceiver(this);
		IntentFilter runNowFilter = new IntentFilter();
		runNowFilter.addAction("belrenor.classroom.client.runnow");
		registerReceiver(runNowReceiver, runNowFilter);
		bindWorkService();
		minibarHelper = new FileNameUtil(this);
		// Chat messages from the native layer arrive through slotChatMessage, matched by this
		// name.
		mTeacherJNIBinder.messageEvent.connect(this, "slotChatMessage");		
		periodicTimer = new Timer();
		periodicTask = new WorkServiceStarterTask(this);
		// The first run is immediate because the start date is now; after that every 600000 ms,
		// ten minutes.
		periodicTimer.scheduleAtFixedRate(periodicTask, 
				new Date(), 10*60*1000); // Run every 10 minutes
		// Create answer sheet maker
		answerSheetMaker = new ScreenshotOverlay(this);
		// Capture results come back through slotProcessScreenCapture.
		mTeacherJNIBinder.mScreenCapJNIBinder.captureProcessedEvent.connect(this, "slotProcessScreenCapture");
	}


	/**
	 * Tears down roughly in reverse: Wi-Fi polling first, then the native network before its
	 * binder is uninitialised, and only then signal links and the binder reference.
	 */
	@Override
	public final void onDestroy() {
		Log.d("belrenor", "NetworkService, onDestroy()");
		wifiCheckTask.wifiStatusEvent.disconnect(this);
		wifiCheckTask.cancel();
		wifiTimer.cancel();
		// Network is stopped before uninit so the native layer is not torn down while still
		// running.
		mTeacherJNIBinder.stopNetwork();
		mTeacherJNIBinder.uninit();
		mTeacherJNIBinder.messageEvent.disconnect(this);
		mTeacherJNIBinder.mScreenCapJNIBinder.captureProcessedEvent.disconnect(this);
		mTeacherJNIBinder = null;
		mWksLicenseJNIBinder.release();
		SystemBroadcast.unregister(this);
		SystemBroadcast.getInstance().localeListeners.disconnect(this);
		SystemBroadcast.getInstance().configListeners.disconnect(this);
		// stopForeground(true) removes the foreground notification; the message notification is
		// cancelled separately below.
		setForegroundMode(false);
		
		if(notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
		
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		
		if(multicastLock.isHeld()) {
			multicastLock.release();
		}
		
		// Removes the floating overlays and clears their params before the work service is unbound
		// and the mini bar removed.
		stopServices();
		unbindWorkService();
		hideMiniBarIfShown();
		this.unregisterReceiver(modeChangeReceiver);
		this.unregisterReceiver(runNowReceiver);
		periodicTask.cancel();
		periodicTimer.cancel();
	}
	
	private void createTeacherBinder() {	
		mTeacherJNIBinder = new TeacherJNIBinder(this);
	}
	
	/**
	 * Unlike the other copies, this one only writes when the settings file is missing, so settings
	 * changed at run time survive restarts.
	 */
	private void copyWksSettings() {
		FileOutputStream fos;
		String settingFile = DensityUtil.filesPath + "/.wkssettingsT.elcinfo";
		File assetFile = new File(settingFile);
		if (assetFile.exists()) {
			return;
		}
		try {
			InputStream is = this.getResources().getAssets()
					.open("wkssettings.dat");
			fos = new FileOutputStream(assetFile);

			int bytes;
			byte[] buf = new byte[1024];
			while ((bytes = is.read(buf)) != -1) {
				fos.write(buf, 0, bytes);
			}

			is.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Also run by slotLocaleChanged, so the cached strings follow a locale change.
	 */
	private void loadStrings() {
		Resources res = getResources();
		toastTitle = res.getString(R.string.toast_title);
		notificationTitle = res.getString(R.string.notifycation_title_msg);
		connectRequestTitle = res.getString(R.string.notifycation_title_connect_request);
		handUpText = res.getString(R.string.toast_handup);
		broadcastText = res.getString(R.string.toast_broadcast);
		fullscreenText = res.getString(R.string.toast_boradcast_student_fullscreen);
		windowedText = res.getString(R.string.toast_boradcast_student_not_fullscreen);
	}
	
	
	/**
	 * Gets the NotificationManager lazily and cancels only the message notification, never the
	 * foreground one.
	 */
	private void cancelNotification() {
		if(notificationManager == null) {
			notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		}
		
		notificationManager.cancel(NOTIFICATION_ID);
	}
	
	
	/**
	 * Dereferences floatView, so it needs the floating view to exist; the restart task follows 200
	 * ms later on the main handler.
	 */
	private void resetFloatView() {
		floatView.reset();
		mainHandler.postDelayed(new RestartServicesTask(this), 200);
	}
	
	
	/**
	 * Stored as a decimal string, e.g. 90 becomes "90", which getBroadcastRotation parses back.
	 */
	public final void saveBroadcastRotation(int rotation) {
		String value = String.valueOf(rotation);
		keyValueStore.putValue("BroadcastPassiveRotation", value, true);
	}
	
	
	/**
	 * unbindService throws when the connection is not bound; the exception is only logged, so
	 * calling this without a prior bind is harmless.
	 */
	private void unbindWorkService() {
		try {
			unbindService(workServiceConnection);
			Log.d("belrenor", "UnBind BelrenorService.WorkService True");
		} catch (Exception e) {
			Log.d("belrenor", e.toString());
		}
	}
	
	
	/**
	 * Disconnects the touch signal and detaches the window before removing the view, so no touch
	 * reaches a removed bar.
	 */
	final void hideMiniBar() {
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}

		if (miniBar != null) {
			miniBar.touchDownEvent.disconnect(this);
			miniBar.attachWindow(null, null);
			windowManager.removeView(miniBar);
			miniBar = null;

			if (miniBarParams != null) {
				// Clearing the params makes the next showMiniBar rebuild gravity and width for the
				// side it is given.
				miniBarParams = null;
			}

			minibarShown = false;
		}
	}
	
	
	/**
	 * Removes the full panel and clears its params so createFullPanel builds fresh ones next time.
	 */
	void hideFullPanel() {
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}

		if (fullPanel != null) {
			windowManager.removeView(fullPanel);
			fullPanel = null;
			fullPanelShown = false;

			if (fullPanelParams != null) {
				fullPanelParams = null;
			}
		}
	}
	
	
	/**
	 * Runs only when checkFunctionMembers allows the demo function; the regular mini bar is hidden
	 * first so only the controller's bar is visible.
	 */
	void startDemoMode() {
		if (mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_DEMO, null) == true) {
			hideMiniBarIfShown();
			miniBarController.setOnRight(DensityUtil.DisplayFlags.miniBarShowRight == 1);
			miniBarController.setAutoClose(true);
			miniBarController.setContentView((new StudentDemoBar(this)).getContentView());
			miniBarController.show();
		}
	}
	
	
	/**
	 * remoteRunning is set only when the function is allowed; auto-close is off so the remote
	 * command bar stays open.
	 */
	void startRemoteCommandMode() {
		if (mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_REMOTE_COMMAND, null) == true) {
			remoteRunning = true;
			hideMiniBarIfShown();
			miniBarController.setOnRight(DensityUtil.DisplayFlags.miniBarShowRight == 1);
			FrmMinibarRemoteCommand func = new FrmMinibarRemoteCommand(this);
			miniBarController.setRemoteCommand(func);
			miniBarController.setAutoClose(false);
			miniBarController.setContentView(func.getContentView());
			miniBarController.show();
		}
	}
	
	
	/**
	 * Resets the badge and fires resetSignal, then sets handUpActive, which makes slotChatMessage
	 * keep pendingCount at zero while the UI is not shown. It needs miniBarContent, which
	 * showMiniBar sets.
	 */
	void resumeMiniBarPanel() {
		pendingCount = 0;
		miniBarContent.setUnreadCount(pendingCount);
		resetSignal.dispatch(new Object[0]);
		hideMiniBarIfShown();
		miniBarController.setOnRight(DensityUtil.DisplayFlags.miniBarShowRight == 1);
		minibarHelper.updateChannelTitle((ArrayList) null);
		handUpActive = true;
		miniBarController.setAutoClose(true);
		miniBarController.setContentView(minibarHelper.getContentView());
		miniBarController.show();
	}
	
	
	private static void runRootCommand(String cmd)
	{
		Log.d("belrenor", "** RootCommand: " + cmd);
		Runtime runtime = Runtime.getRuntime();
		
		try {
			Process process = runtime.exec("su");
			OutputStreamWriter writer = new OutputStreamWriter(process.getOutputStream());
			
			writer.write(cmd);
			writer.write("\n");
			writer.flush();
			writer.write("exit\n");
			writer.flush();
			
			if (process.waitFor() == 0) {
				Log.d("belrenor", "** RootCommand: " + cmd + "Success");
			}
		} catch (Exception e) {
			Log.d("belrenor", "RootCommand Exception: " + e.getMessage());
		}
	}

	/**
	 * Returns the static list itself, so changes by any caller are seen by all others.
	 */
	public static ArrayList<ChannelConfig> getSharedChannelList() {
		return selectionCallbacks;
	}
	
	
	/**
	 * Uses NOTIFICATION_ID every time, so a new message replaces the previous one; tapping it
	 * opens MainActivity and auto-cancel then removes it.
	 */
	private void showNotification(int iconId, String title, String text) {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		Notification.Builder notificationBuilder;
		Notification notification;
		
		notificationBuilder = new Notification.Builder(this);
		notificationBuilder.setSmallIcon(R.drawable.icon_small);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setContentIntent(contentIntent);
		notificationBuilder.setAutoCancel(true);
		notification = notificationBuilder.getNotification();
		
		// Get an instance of the NotificationManager service
		if(notificationManager == null) {
			notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		}
		
		// Now we can use the Notification Manager to send the notification.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	
	/**
	 * true starts foreground mode with a notification under FOREGROUND_ID; false stops it and
	 * removes that notification.
	 */
	private void setForegroundMode(boolean enableForeground) {
		 if (enableForeground) {
             PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
             Notification.Builder notificationBuilder;
             Notification notification;
             
             notificationBuilder = (new Notification.Builder(this));
             notificationBuilder.setSmallIcon(R.drawable.icon_small);
             notificationBuilder.setContentTitle(this.getText(R.string.foreground_notification_title));
             notificationBuilder.setContentText(this.getText(R.string.foreground_notification_text));
             notificationBuilder.setContentIntent(contentIntent);
             notification = notificationBuilder.getNotification();

             startForeground(FOREGROUND_ID, notification);
         } else {
        	 stopForeground(true);
         }
	}
	
	
	@SuppressLint("RtlHardcoded")
	private void createMiniBar(boolean toRight) {
		if(windowManager == null) {
			windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
		}
		
		if(miniBar == null) {
			int layoutId = toRight ? R.layout.minimize_bar_right : R.layout.minimize_bar_left;
			miniBar = (MiniBarPanel) LayoutInflater.from(this.getApplicationContext()).inflate(layoutId, null);
			if(miniBarParams == null) {
				miniBarParams = new WindowManager.LayoutParams();
				miniBarParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
				miniBarParams.format = PixelFormat.TRANSLUCENT;
				miniBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				if(toRight) {
					miniBarParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					miniBarParams.width = 120;
				} else {
					miniBarParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					miniBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				}

				miniBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}

			miniBar.attachWindow(windowManager, miniBarParams);
			windowManager.addView(miniBar, miniBarParams);
			this.minibarTouchTimeout = new DelayedStopRunnable(this);
			mainHandler.postDelayed(minibarTouchTimeout, 2000);
			miniBar.touchDownEvent.connect(this, "slotOnMinibarTouchDown");
			minibarShown = true;
		}
	}
	
	
	/**
	 * Needs showMiniBar to have run, because the panel's items come from miniBarContent; that
	 * field still refers to the old content after hideMiniBar removes the bar.
	 */
	@SuppressLint("RtlHardcoded")
	void createFullPanel(boolean toRight) {
		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}

		if (fullPanel == null) {
			fullPanel = new MinibarSettingView((Context) getApplicationContext(), toRight);

			if (fullPanelParams == null) {
				fullPanelParams = new WindowManager.LayoutParams();
				fullPanelParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				fullPanelParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				fullPanelParams.x = 0;
				fullPanelParams.y = 0;
				fullPanelParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
				fullPanelParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				fullPanelParams.format = PixelFormat.TRANSLUCENT;
				fullPanelParams.gravity = Gravity.LEFT | Gravity.TOP;
			}

			windowManager.addView(fullPanel, fullPanelParams);
			// Items are read before hideMiniBar removes the mini bar, so the panel shows the same
			// functions the bar had.
			fullPanel.updateItems(toRight, miniBarContent.getFunctionIds());
			fullPanelShown = true;
			hideMiniBar();
			// The listener is set after the panel is added and the mini bar hidden.
			fullPanel.setListener(new MinibarListener(this));
		}
	}
	
	
	/**
	 * A failing removeView is logged and the field is still cleared, so a later addFloatButton
	 * creates a new button.
	 */
	private void removeFloatButton(Context context) {
		if (floatButton != null) {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
	
			try {
				windowManager.removeView(floatButton);
			} catch (final Exception e) {
				Log.d("belrenor", e.toString());
			}
	
			floatButton = null;
		}
	}
	

	/**
	 * Creates the view only when none exists; size comes from the view's own viewWidth and
	 * viewHeight.
	 */
	private void addFloatView(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		if (floatView == null) {
			floatView = new FloatView(context);
			// windowMode 1 means windowed, so any other value starts the view in fullscreen.
			floatView.setFullscreen(DensityUtil.DisplayFlags.windowMode != 1);
			floatView.setResumeAppListener(this);
			floatView.setFullscreenToggleListener(this);
			floatView.setPrepareActivityListener(this);
			floatView.setAdvancedActionListener(this);
			floatView.setRefreshListener(this);

			if (floatViewParams == null) {
				floatViewParams = new WindowManager.LayoutParams();
				floatViewParams.x = 0;
				floatViewParams.y = 0;
				floatViewParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
				floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				floatViewParams.format = PixelFormat.TRANSLUCENT;
				floatViewParams.gravity = Gravity.LEFT | Gravity.TOP;
				floatViewParams.width = floatView.viewWidth;
				floatViewParams.height = floatView.viewHeight;
			}

			try {
				windowManager.addView(floatView, floatViewParams);
			} catch (Exception e) {
				Log.d("belrenor", e.toString());
			}
			// Set even if addView threw, since the exception is only logged.
			suspensionShown = true;
			// During startServices this runs before serviceRunning is set, so on that path the
			// view is not activated here.
			if (serviceRunning) {
				floatView.activate();
			}

		}
	}

	
	private void cancelWifiTasks() {
		wifiCheckTask.wifiStatusEvent.disconnect(this);
		wifiCheckTask.cancel();
		wifiTimer.cancel();
	}
	
	
	private boolean isLicenseValid() {
		return licenseHelper.d();
	}
	
	
	private boolean isLicenseExpired() {
		return licenseHelper.e();
	}
	
	
	/**
	 * First check after one second, then every five seconds. A TimerTask can be scheduled only
	 * once, so a second call needs the new task that rebindWifiCheck creates.
	 */
	public final void startWifiChecks() {
		wifiCheckTask.wifiStatusEvent.connect(this, "slotWifiStatusChanged");
		wifiTimer.scheduleAtFixedRate(wifiCheckTask, 1000, 5000); // run every 5 seconds
	}
	
	
	/**
	 * A failing removeView is logged; the field and suspensionShown are still cleared.
	 */
	public final void removeFloatView(Context context) {
		if (floatView != null) {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	
			try {
				windowManager.removeView(floatView);
			}
			catch (final Exception e) {
				Log.d("belrenor", e.toString());
			}
			floatView = null;
			suspensionShown = false;
		}
	}
	
	
	/**
	 * Shown: unchecks the full panel, collapses the controller's bar, clears hand-up and hides the
	 * mini bar. Paused: brings the bar back only when nothing is hiding it, e.g. monitorRunning
	 * set by a mini bar click keeps it hidden.
	 */
	public final void updateMiniBarForStatus(ActivityState status) {
		Log.e("test", "changeMinibarByStatus: " + status);
		if (status == ActivityState.shown) {
			if (fullPanelShown == true) {
				fullPanel.setCurrentChecked(false);
			}

			if (miniBarController != null) {
				miniBarController.collapse();
			}

			if (handUpActive == true) {
				handUpActive = false;
			}

			hideMiniBarIfShown();
		} else if (status == ActivityState.paused) {
			// DisplayFlags is tested last because showMiniBar reads its side and item list.
			if (keepMinibarHidden == false && stopping == false && serviceRunning == false && monitorRunning == false && DensityUtil.DisplayFlags != null) {
				this.showMiniBar(DensityUtil.DisplayFlags.miniBarShowRight == 1, DensityUtil.DisplayFlags.miniBarItemIds);
			}
		}
	}
	
	
	public final void fireCounterSignal() {
		counterSignal.dispatch(new Object[0]);
	}
	
	
	/**
	 * The button is 60 dp square at the right edge, vertically centred; e.g. 1080x1920 at density
	 * 2 gives 120 px, x = 960 and y = 960 - 60 = 900.
	 */
	public final void addFloatButton(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    int screenWidth = windowManager.getDefaultDisplay().getWidth();
	    int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		if(floatButton == null) {
			floatButton = new FloatImageButtonLayout(context);
			floatButton.setFloatButtonListener(this);
			
			if (floatButtonParams == null) {
				floatButtonParams = new WindowManager.LayoutParams();
				floatButtonParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
				floatButtonParams.format = PixelFormat.TRANSLUCENT;
				floatButtonParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				floatButtonParams.gravity = Gravity.LEFT | Gravity.TOP;
				floatButtonParams.width = (int) (60 * DensityUtil.ScreenMetrics.density);
				floatButtonParams.height = (int) (60 * DensityUtil.ScreenMetrics.density);
				floatButtonParams.x = screenWidth - floatButtonParams.width;
				floatButtonParams.y = screenHeight / 2 - floatButtonParams.height / 2;
			}
			
			floatButton.setWindowParams(floatButtonParams);
			
			try {
				windowManager.addView(floatButton, floatButtonParams);
			} catch(final Exception exception) {
				Log.d("belrenor", exception.toString());
			}
		}
	}
	
	
	/**
	 * handUpText is a format string that receives the client name.
	 */
	public final void showHandUpToast(String handupClient) {
		showToast((String.format(handUpText, handupClient)));
	}
	
	
	/**
	 * Records the status, refreshes the floating button's icon from the recent-task list, then
	 * updates the mini bar for the same status.
	 */
	public final void onServiceStatus(ActivityState status) {
		serviceStatus = status;
		
		if(serviceStatus == ActivityState.shown) {
			if(serviceRunning == true) {
				// The recent-task list is ordered newest first, so index 1 is the task before this
				// app's own.
				List<ActivityManager.RecentTaskInfo> taskInfoList = activityManager.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
					
				if(taskInfoList.size() >= 2) {
					topIntent = taskInfoList.get(1).baseIntent;
					topProcessName = taskInfoList.get(1).baseIntent.getComponent().getPackageName();
						
					try {
						topIcon = packageManager.getApplicationIcon(topProcessName);
					} catch (PackageManager.NameNotFoundException nameNotFoundExc) {
						nameNotFoundExc.printStackTrace();
					}
					
					if(floatButton != null) {
						floatButton.setAppIcon(topIcon);
					}
				}
			}
		} else if(serviceStatus == ActivityState.paused) {
			// On pause the app icon is cleared from the floating button.
			if(serviceRunning == true && floatButton != null) {
				floatButton.setAppIcon((Drawable)null);
			}
		}
		
		updateMiniBarForStatus(serviceStatus);
	}

	
	/**
	 * Paused: swaps between the floating view and the floating button. Shown: clears the icon and
	 * restarts the remembered previous task.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void toggleFloatView(Context context) {
		if(serviceStatus == ActivityState.paused) {
			if(!suspensionShown) {
				addFloatView(context);
				removeFloatButton(context);
			} else if(suspensionShown) {
				removeFloatView(context);
				addFloatButton(context);
			}
		} else if(serviceStatus == ActivityState.shown) {
			floatButton.setAppIcon((Drawable)null);
			if (topIntent != null) {
				try {
					topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(topIntent);
				} catch (SecurityException e) {
					e.printStackTrace();
					try {
                        ResolveInfo ri = packageManager.resolveActivity(topIntent, 0);
                        if (ri != null && ri.activityInfo != null) {
	                        Intent launchIntent = packageManager.getLaunchIntentForPackage(ri.activityInfo.packageName);
	                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        startActivity(launchIntent);
                        }
                    } catch(Exception ex){
                         ex.printStackTrace();
                    }
				}

			}
		}
	}
	
	
	/**
	 * Each function case passes its own code to processFunction and sets monitorRunning, which
	 * keeps the mini bar hidden on later pauses; only the demo case passes the fullscreen flag.
	 */
	public final void onMiniBarItemClicked(MinibarFunction clickedFunction, int fullscreenFlag) {
		switch(clickedFunction) {
		case Fun_FileSend:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000000002000L, null, 0);
			break;
		case Fun_FileCollect:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000008000000L, null, 0);
			break;
		case Fun_Demo:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000000000040L, null, fullscreenFlag);
			break;
		case Fun_RemoteCommand:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000000000200L, null, 0);
			break;
		case Fun_RemoteSetting:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000000004000L, null, 0);
			break;
		case Fun_Monitor:
			if(mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_MONITOR, null)) {
				monitorRunning = true;
				mTeacherJNIBinder.processFunction(0x8000000000000008L, null, 0);
			} else {
				// When monitor is not allowed it returns early, leaving the bar visible and
				// MainActivity closed; the quiz case does the same.
				return;
			}
			
			break;
		case Fun_Quiz:
			if(mTeacherJNIBinder.checkFunctionMembers(FunctionType.FUNCTION_ANSWER_SHEET, null)) {
				monitorRunning = true;
				mTeacherJNIBinder.processFunction(0x8000000020000000L, null, 0);
			} else {
				return;
			}
			
			break;
		case Fun_Response:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000000800000L, null, 0);
			break;
		case Fun_Survey:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000004000000L, null, 0);
			break;
		case Fun_RegisterStudent:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000000080000L, null, 0);
			break;
		case Fun_Whiteboard:
			monitorRunning = true;
			mTeacherJNIBinder.processFunction(0x8000000001000000L, null, 0);
			break;
			default:
				break;
		}
		
		// Any case that did not return ends here, including unknown functions.
		hideMiniBarIfShown();
		openMainActivity();
	}
	
	
	/**
	 * A null list is filled with the enabled functions. The bar's side is fixed when it is
	 * created; if a bar already exists, only its content and listeners are refreshed.
	 */
	@SuppressLint("RtlHardcoded")
	public final void showMiniBar(boolean onRight, ArrayList<Integer> functions) {
		if(functions == null) {
			functions = new ArrayList<Integer>();
			MinibarPanel.collectEnabledFunctions(functions);
		}

		minibarOnRight = onRight;

		if (windowManager == null) {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		}

		// Params are built only when absent; hideMiniBar clears them, so a bar re-created after
		// hiding gets gravity and width for the new side.
		if (miniBar == null) {
			int layoutId = onRight ? R.layout.minimize_bar_right
					: R.layout.minimize_bar_left;
			miniBar = (MiniBarPanel) LayoutInflater.from(getApplicationContext()).inflate(layoutId, null);

			if (miniBarParams == null) {
				miniBarParams = new WindowManager.LayoutParams();
				miniBarParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
				miniBarParams.format = PixelFormat.TRANSLUCENT;
				miniBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				if (onRight) {
					miniBarParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					miniBarParams.width = 120;
				} else {
					miniBarParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					miniBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				}

				miniBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}

			miniBar.attachWindow(windowManager, miniBarParams);
			windowManager.addView(miniBar, miniBarParams);
			minibarTouchTimeout = new DelayedStopRunnable(this);
			// Starts the two-second timeout that slotOnMinibarTouchDown cancels on the first
			// touch.
			mainHandler.postDelayed(minibarTouchTimeout, 2000);
			miniBar.touchDownEvent.connect(this, "slotOnMinibarTouchDown");
			minibarShown = true;
		}

		// The divider is hidden when there are no functions to show beside it.
		if (functions.size() == 0) {
			miniBar.findViewById(R.id.viewSplit).setVisibility(View.GONE);
		} else {
			miniBar.findViewById(R.id.viewSplit).setVisibility(View.VISIBLE);
		}

		miniBarContent = (MinibarPanelContent) miniBar.findViewById(R.id.minibarPanelContent1);
		miniBarContent.disableDrag(false);
		miniBarContent.setFunctions(functions, true);
		miniBarContent.setSilentChecked(fullscreenFlag);
		miniBarContent.setContentListener(new MinibarClickListener(this));
		miniBar.setOnTouchListener(new NetworkTouchListener(this));
		miniBar.findViewById(R.id.btnMain).setOnClickListener(new NetworkClickListener(this));
		miniBar.findViewById(R.id.btnSetting).setOnClickListener(new ToggleClickListener(this));
		// Restores the current badge count on the new or refreshed content.
		miniBarContent.setUnreadCount(pendingCount);
	}
	
	
	/**
	 * Posts a notification and returns true only when the UI is not shown (paused or destroyed);
	 * otherwise posts nothing and returns false.
	 */
	public final boolean notifyIfBackground(String toastString) {
		boolean bool;
		
		if(serviceStatus != ActivityState.shown) {
			cancelNotification();
			showNotification(R.drawable.icon_small, notificationTitle, toastString);
			bool = true;
		} else {
			bool = false;
		}
		
		return bool;
	}
	
	
	public final void sendScreenData(int[] screenData, String filePath) {
		mTeacherJNIBinder.sendChatMessage(screenData, filePath);
	}
	
	
	/**
	 * Returns true at once when the license binder is already initialised; otherwise needs a MAC
	 * code, and without one shows an init-error toast with code 1 and returns false.
	 */
	public final boolean checkLicense() {
		boolean bool;
		
		if(mWksLicenseJNIBinder.isInitialized()) {
			bool = true;
		} else {
			byte[] macCode = loadMacCode();
			
			if(macCode == null) {
				this.showToast(String.format(this.getResources().getString(R.string.dlg_wks_udl_feekback_init_error), 1));
				bool = false;
			} else {
				// Initialises with the MAC code, the Android release string and the current
				// locale, returning the binder's result.
				bool = mWksLicenseJNIBinder.init(macCode, Build.VERSION.RELEASE, this.getResources().getConfiguration().locale.toString());
			}
		}
		
		return bool;
	}
	
	
	/**
	 * Same rule as notifyIfBackground, under the connect-request title.
	 */
	public final boolean notifyConnectRequest(String message) {
		boolean bool;
		
		if(serviceStatus != ActivityState.shown) {
			cancelNotification();
			showNotification(R.drawable.icon_small, connectRequestTitle, message);
			bool = true;
		} else {
			bool = false;
		}
		
		return bool;
	}
	
	
	/**
	 * Shows the broadcast toast, returns to the home screen unless capture was denied, then runs
	 * the follow-up task 500 ms later.
	 */
	public final void announceBroadcast() {
		showToast(broadcastText);
		if (captureDenied == false) {
			goHome();
		}
		NetworkServiceRunnable delayTask = new NetworkServiceRunnable(this);
		mainHandler.removeCallbacks(delayTask);
		mainHandler.postDelayed(delayTask, 500);
	}

	
	/**
	 * Ignored while the app is in the foreground; flips windowMode between 1 and 0, e.g. 0 becomes
	 * 1, so the broadcast turns windowed, the view leaves fullscreen and windowedText is shown.
	 */
	@Override
	public final void toggleFullscreen(Context context) {
		if (appInForeground == false) {
			DensityUtil.DisplayFlags.windowMode = DensityUtil.DisplayFlags.windowMode == 1 ? 0 : 1;
			TeacherJNIBinder.changeBroadcastWindowMode(DensityUtil.DisplayFlags.windowMode == 1);
			floatView.setFullscreen(DensityUtil.DisplayFlags.windowMode != 1);
			// Swaps the floating view for the button after the mode change.
			toggleFloatView(context);
			
			if (DensityUtil.DisplayFlags.windowMode != 1) {
				showFullscreenToast(fullscreenText);
			} else {
				showFullscreenToast(windowedText);
			}
		}
	}
	
	
	/**
	 * Ignored while the app is in the foreground; swaps overlays, records the newest recent task
	 * for the button's icon, then opens MainActivity.
	 */
	@Override
	public final void resumeApp(Context context) {
		if (appInForeground == false) {
			toggleFloatView(context);
			List<ActivityManager.RecentTaskInfo> taskInfoList = activityManager.getRecentTasks(1, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
			
			if(taskInfoList.size() > 0) {
				topIntent = (Intent) taskInfoList.get(0).baseIntent;
				topProcessName = taskInfoList.get(0).baseIntent.getComponent().getPackageName();
				
				try {
					topIcon = packageManager.getApplicationIcon(topProcessName);
				} catch (PackageManager.NameNotFoundException nameNotFoundExc) {
		            nameNotFoundExc.printStackTrace();
				}
				
				floatButton.setAppIcon(topIcon);
			}
			
			openMainActivity();
		}
	}
	
	
	public final void openMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(268435456);
		startActivity(intent);
	}

	
	/**
	 * Swaps and then removes both overlays, then launches the screen activity 500 ms later; the
	 * start time is passed along for timing logs.
	 */
	@Override
	public final void prepareActivity(Context paramContext) {
		if (!this.appInForeground) {
			toggleFloatView(paramContext);
			removeFloatButton(paramContext);
			removeFloatView(paramContext);
			// A new Handler binds to the calling thread's looper, so the launch task runs on that
			// thread.
			Handler localHandler = new Handler();
			long startTime = System.currentTimeMillis();

			Log.d("<<LCR>>", "Before activity: " + startTime);
			localHandler.postDelayed(new LaunchScreenActivityTask(
					this, startTime), 500L);
		}
	}
	
	
	/**
	 * One toast is created and then reused, so a new message replaces the text of the one showing.
	 */
	public final void showFullscreenToast(String paramString)
	{
		if (this.fullscreenToast == null)
			this.fullscreenToast = Toast.makeText(this, paramString, 1);

		this.fullscreenToast.setText(paramString);
		this.fullscreenToast.show();
	}
	
	
	/**
	 * Prefixes the title line, e.g. "Title\nBroadcast started"; the single reused toast sits at a
	 * fixed gravity.
	 */
	public final void showToast(String toastText) {
		String toastMessage = toastTitle + "\n" + toastText;

		if (toast == null) {
			toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
			toast.setGravity(85, 0, 0);
		}

		toast.setText(toastMessage);
		toast.show();
	}
	
	
	/**
	 * Prefers the live MAC of the active interface and caches it; falls back to the cached value;
	 * returns null when neither exists.
	 */
	public final byte[] loadMacCode() {
		byte[] macCode = null;
		String macAddress = NetworkUtil.getMacAddress(NetworkUtil.getActiveInterface());
		
		if(macAddress != null) {
			macCode = BitmapLoader.macToBytes(macAddress);	
			keyValueStore.putValue("MacAddress", macAddress, true);
		} else {
			macAddress = keyValueStore.getValue("MacAddress");
			
			if(macAddress != null) {
				macCode = BitmapLoader.macToBytes(macAddress);
			}
		}
		
		return macCode;
	}
	
	
	/**
	 * Returns 0 when no value is stored or it does not parse; "90" gives 90.
	 */
	public final int getBroadcastRotation() {
		String value = keyValueStore.getValue("BroadcastPassiveRotation");
		int rotation = 0;
		
		if(value != null) {
			try {
				rotation = Integer.valueOf(value);
			} catch(Exception valExc) {
				valExc.printStackTrace();
			}
		}
		
		return rotation;
	}
	
	
	/**
	 * stopping is never cleared again in this class, so the mini bar stays down on pause from now
	 * on.
	 */
	public final void setStopping() {
		stopping = true;
	}
	

	/**
	 * Like notifyIfBackground, but under the toast title, and it also records that a notification
	 * was shown.
	 */
	public final boolean notifyToastTitle(String toastString) {
		boolean bool;

		if(serviceStatus != ActivityState.shown) {
			cancelNotification();
			showNotification(R.drawable.icon_small, toastTitle, toastString);
			toastShown = true;
			bool = true;
		} else {
			bool = false;
		}

		return bool;
	}

	
	/**
	 * Gets the ActivityManager and PackageManager lazily, adds the floating view, marks the
	 * service running and posts the reset task on the main handler.
	 */
	public final void startServices() {
		if(activityManager == null) {
	        this.activityManager = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		}
        
		if(packageManager == null) {
	        this.packageManager = getApplicationContext().getPackageManager();
		}
		
        this.addFloatView(getApplicationContext());
        
        serviceRunning = true;
        mainHandler.post(new DelayedResetTask(this));
	}
	
	
	/**
	 * Removes both overlays and drops their params, so the next add recomputes size and position;
	 * the managers are released until startServices runs again.
	 */
	public final void stopServices() {
        removeFloatView(getApplicationContext());
        removeFloatButton(getApplicationContext());
        
        if(this.floatButtonParams != null) {
        	floatButtonParams = null;
        }
        
        if(this.floatViewParams != null) {
        	floatViewParams = null;
        }
        
        serviceRunning = false;
        activityManager = null;
        packageManager = null;
	}

	
	/**
	 * Ignored while the app is in the foreground.
	 */
	@Override
	public final void refreshFloatView() {
		if(appInForeground == false) {
			resetFloatView();
		}
	}
	
	
	public final void slotLocaleChanged() {
		loadStrings();
	}
	
	
	public final void slotConfigChanged() {
		mTeacherJNIBinder.mScreenCapJNIBinder.updateDisplayConfig();
	}
	
	
	/**
	 * The first touch cancels the pending two-second timeout so it never runs.
	 */
	public final void slotOnMinibarTouchDown() {
		Log.e("test", "slotOnMinibarTouchDown");
		if (minibarTouchTimeout != null) {
			mainHandler.removeCallbacks(minibarTouchTimeout);
			minibarTouchTimeout = null;
		}
	}
	
	
	/**
	 * Only a failed capture on API 21 or later acts: hides the mini bar, sets captureDenied and
	 * asks the native layer to run a fixed function.
	 */
	public final void slotProcessScreenCapture(boolean successful) {
		if (!successful && Build.VERSION.SDK_INT >= 21) {
			hideMiniBarIfShown();
			captureDenied = true;
			mTeacherJNIBinder.processFunction(
					0x8000000000000001L, null, 0);
		}
	}
	
	
	/**
	 * The result is posted to wifiHandler, which the constructor binds to the constructing thread,
	 * so the teacher state changes there and not on the caller's thread.
	 */
	public final void slotWifiStatusChanged(Boolean isWifiOk) {
		Log.d("belrenor", "NetworkService, slotWifiStatusChanged() isWifiOk:" + isWifiOk);
		wifiHandler.post(new SetTeacherStateTask(this, isWifiOk));
	}
	
	
	/**
	 * Binds by explicit component; BIND_AUTO_CREATE starts the work service if it is not running.
	 * A false result or an exception is only logged.
	 */
	public final void bindWorkService() {
		if(systemServiceProxy == null) {
			ComponentName belrenorServiceName = new ComponentName(
					"belrenor.classroom.systemservice",
					"belrenor.classroom.systemservice.WorkService");
			Intent belrenorWorkServiceInt = new Intent();
			belrenorWorkServiceInt.setComponent(belrenorServiceName);

			try {
				if (bindService(
						belrenorWorkServiceInt,
						workServiceConnection,
						BIND_AUTO_CREATE)) {
					Log.d("belrenor", "Bind BelrenorService.WorkService True");
				}
				else {
					Log.d("belrenor", "Bind BelrenorService.WorkService Flase");
				}		
			} catch (Exception e) {
				Log.d("belrenor", e.toString());
			}
		}
	}
	
	
	/**
	 * Reloads config either way; when the native binder is initialised it also replaces the Wi-Fi
	 * task and restarts polling at once, every five seconds. Both paths open MainActivity.
	 */
	public final void rebindWifiCheck()
	{
		if (this.mTeacherJNIBinder.initialized == true)
		{
			wifiCheckTask.wifiStatusEvent.disconnect(this);
			wifiCheckTask.cancel();
			// A cancelled TimerTask cannot be scheduled again, so a new IpChangeMonitorTask is created.
			// purge drops the cancelled task from the timer's queue.
			this.wifiTimer.purge();
			DensityUtil.loadConfig();
			this.wifiCheckTask = new IpChangeMonitorTask(this);
			this.wifiCheckTask.wifiStatusEvent.connect(this, "slotWifiStatusChanged");
			this.wifiTimer.scheduleAtFixedRate(this.wifiCheckTask, new Date(), 5000);
		}
		else
		{
			DensityUtil.loadConfig();
		}
		openMainActivity();
	}
	
	
	public final void hideMiniBarIfShown()
	{
		if (this.minibarShown)
			hideMiniBar();
	}
	
	
	/**
	 * Fires chatSignalShown or chatSignalPaused by status, then counts: shown and not paused adds
	 * one; hand-up and not shown resets to 0; otherwise adds one and updates the badge, e.g. 3
	 * pending while paused becomes 4.
	 */
	public final void slotChatMessage(ClientStatus client, MessageInfo message)
	{
		if (this.serviceStatus == ActivityState.shown)
		{
			this.chatSignalShown.dispatch(new Object[]{ client, message });
		}
		else if (this.serviceStatus == ActivityState.paused)
		{
			this.chatSignalPaused.dispatch(new Object[]{ client, message });	
		}
		
		if (this.serviceStatus == ActivityState.shown)
		{
			if (!this.chatPaused)
			{
		    	this.unreadSignal.dispatch(new Object[0]);
		    	this.pendingCount += 1;
			}
			else
			{
				this.pendingCount = 0;
			}
		}
		else if (this.handUpActive)
		{
			this.pendingCount = 0;
			miniBarContent.setUnreadCount(pendingCount);			
		}
		else
		{
			this.pendingCount += 1;
			if (miniBarContent != null)
				miniBarContent.setUnreadCount(pendingCount);
			if (!this.chatPaused)
			{
				this.unreadSignal.dispatch(new Object[0]);
			}	
		}
	}
	
	
	/**
	 * Ignored while the app is in the foreground; otherwise asks the native layer to run a fixed
	 * function.
	 */
	@Override
	public final void advancedAction()
	{
		if (!appInForeground)
		{
			mTeacherJNIBinder.processFunction(0x9000000000000001L, null, 0);
		}
	}
	
	
	/**
	 * Checks once and caches: the state is set to 0 before the lookup, so a missing package stays
	 * false; a versionCode of 2603666 or higher gives true.
	 */
	public final boolean isSystemServiceNew() {
		boolean result;

		if(versionCheckState == -1) {
			versionCheckState = 0;
			
			try {
				PackageInfo info;			  
				PackageManager packageManager = getPackageManager();

				info = packageManager.getPackageInfo("belrenor.classroom.systemservice", 0);

				if((info != null)
					&& (info.versionCode >= 2603666)) {
					versionCheckState = 1;
				}
			} catch (PackageManager.NameNotFoundException nameNotFoundExc) {
				nameNotFoundExc.printStackTrace();
			}
		}

		if(versionCheckState == 1) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}
	
	
	public final void goHomeIfShown() {
		if(serviceStatus == ActivityState.shown) {
			goHome();
		}
	}
	
	
	/**
	 * Starts the launcher's HOME activity, sending this app to the background.
	 */
	public final void goHome() {
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory("android.intent.category.HOME");
		startActivity(intent);
	}
	
	
	public final ISystemService getSystemServiceProxy() {
		return systemServiceProxy;
	}


	/**
	 * Shows the mini bar, then restarts the task before this one; if that is refused, uses the
	 * package's launch intent, and if that fails too, goes home.
	 */
	@SuppressWarnings("deprecation")
	public final void resumePreviousApp() {
		this.showMiniBar(DensityUtil.DisplayFlags.miniBarShowRight == 1, DensityUtil.DisplayFlags.miniBarItemIds);

		if (activityManager == null) {
			activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		}

		if (packageManager == null) {
			packageManager = getApplicationContext().getPackageManager();
		}

		List<ActivityManager.RecentTaskInfo> taskInfoList = activityManager.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

		// At least two recent tasks are needed; with fewer nothing is restarted.
		if (taskInfoList.size() >= 2) {
			topIntent = taskInfoList.get(1).baseIntent;
			topProcessName = taskInfoList.get(1).baseIntent.getComponent()
					.getPackageName();
			Log.e("test", "back to strTopProcessName:" + topProcessName);

			try {		
				topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(topIntent);
			} catch (SecurityException exa) {
				exa.printStackTrace();

				try {
					ResolveInfo ri = packageManager.resolveActivity(topIntent, 0);
					if (ri != null && ri.activityInfo != null) {
						 Intent intent = packageManager.getLaunchIntentForPackage(ri.activityInfo.packageName);
						 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 startActivity(intent);
					}
				} catch(Exception ex){
					ex.printStackTrace();
					goHome();
				}

			}
		}
	}
	
	
	public final void refreshMiniBar()
	{
		miniBarController.collapse();
	}
	
	/**
	 * Created lazily by showToast and showFullscreenToast and reused after that.
	 */
	private Toast toast;
	private Toast fullscreenToast;
	
	static {
		// Created once when the class loads, before any service instance exists.
		selectionCallbacks = new ArrayList<ChannelConfig>();
	}
	

	/**
	 * init variables
	 */
	public NetworkService() {
		// Each EventDispatcher is declared with the argument types its listeners receive, e.g.
		// Boolean for Wi-Fi status and ClientStatus with MessageInfo for chat.
		wifiStatusSignal = new EventDispatcher(new Class[] { Boolean.class });
		localeSignal = new EventDispatcher(new Class[0]);
		counterSignal = new EventDispatcher(new Class[0]);
		// Handlers created here bind to the thread that constructs the service, so posted tasks
		// run there.
		wifiHandler = new Handler();
		serviceStatus = ActivityState.destroyed;
		stopping = false;
		suspensionShown = false;
		mainHandler = new Handler();
		captureDenied = false;
		remoteRunning = false;
		keepMinibarHidden = false;
		monitorRunning = false;
		unreadCount = 0;
		toastShown = false;
		fullscreenFlag = false;
		updateSignal = new EventDispatcher(new Class[0]);
		// -1 makes the first isSystemServiceNew call do the package lookup.
		versionCheckState = -1;
		chatSignalShown = new EventDispatcher(new Class[] { ClientStatus.class, MessageInfo.class });
		chatSignalPaused = new EventDispatcher(new Class[] { ClientStatus.class, MessageInfo.class });
		unreadSignal = new EventDispatcher(new Class[0]);
		resetSignal = new EventDispatcher(new Class[0]);
		chatPaused = false;
		handUpActive = false;
		pendingCount = 0;
		appInForeground = false;
		miniBarParams = null;
		miniBar = null;
		minibarHelper = null;
		minibarShown = false;
		serviceRunning = false;
		topProcessName = null;
		topIntent = null;
		topIcon = null;
		activityManager = null;
		packageManager = null;
		// Must exist before onCreate calls bindWorkService, which passes it to bindService.
		workServiceConnection = new SystemServiceConnection(this);
	}
	
}
