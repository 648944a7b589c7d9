/*
 * Hosts the cloud screens: a title bar whose parts other code shows, hides and labels, a content
 * frame that holds the MainWorkController view and its fragments, a launcher logo hidden after
 * five seconds, and a progress dialog driven through messages. onCreate builds these in order,
 * registers for system broadcasts and starts the NetworkService setup, and service connect and
 * unbind events are forwarded to the controller. Other classes reach the activity through the
 * static instance, post toast and progress messages to MessageHandler, and end the session through
 * logout, which finishes the activity once the server replies. The back key is routed by the
 * fragment currently in layoutCenterFrame.
 */
package belrenor.cloud.ux;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.network.NetworkService;
import belrenor.liba.SystemBroadcast;
import belrenor.cloud.util.AppConfig;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.UserMenuManager;
import belrenor.cloud.ux.fragment.ControlFragment;
import belrenor.cloud.ux.fragment.LoginFragment;
import belrenor.cloud.ux.fragment.StorageManagerFragment;
import belrenor.liba.ActivityHelper;
import belrenor.liba.StudentRow;

public class CloudActivity extends ActivityHelper.ActivityWithService<NetworkService>
        implements StudentRow {

    /**
     * Static switch read by MessageHandler; while it is false, both show and hide progress
     * requests are ignored.
     */
    public static boolean progressEnabled = true;

    private FrameLayout contentFrame;

    View launcherView;

    QuestionDialog exitDialog;

    private MainWorkController mainController;

    private int orientation; // 1表示竖屏,2表示横屏.

    private String currentTag;

    private String startTag;

    ProgressDialog progressDialog;


    /**
     * onCreate and onBackPressed treat the launch as external only when the start_key extra equals
     * the literal string "start_value".
     */
    private static String startKeyExtra = "start_key";
    private static String startValueExtra = "start_value";

    private static int defaultState = 0;

    // 消息.
    private static final int MSG_TOAST = 0;
    /**
     * These codes must match the literal cases 1 and 2 in MessageHandler.handleMessage, as
     * MSG_TOAST matches case 0.
     */
    private static int MSG_SHOW_PROGRESS = 1;
    private static int MSG_HIDE_PROGRESS = 2;

    /**
     * Created with the default Handler constructor, so it uses the looper of the thread that
     * constructs the activity.
     */
    private Handler messageHandler = new MessageHandler(this);

    /**
     * Starts at 0, so the first back press on the login screen shows the toast rather than logging
     * out.
     */
    private long lastBackPressTime = 0l;

    /**
     * Set in onCreate, so getInstance returns null until then; MessageHandler and the common
     * callbacks reach the activity through it.
     */
    private static CloudActivity instance = null;

    public static CloudActivity getInstance() {
        return instance;
    }

    /**
     * Cancelable by back, which also calls HttpRequestTask.cancelAll through BackKeyListener, but
     * not by touching outside.
     */
    private void setupProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
    }


    private void setTopLeftClickListener(View.OnClickListener listener) {
        View view = this.findViewById(R.id.main_top_left_layout);

        if (view != null) {
            view.setOnClickListener(listener);
        }
    }


    @Override
    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    //隐藏logo layout
    private void hideLauncherLater() {
        // Needs setContentView to have run, or findViewById returns null; the view is kept in
        // launcherView for HideLauncherTask, which runs 5000 ms later.
        final View view = this.findViewById(R.id.laucher);
        this.launcherView = view;

        view.postDelayed(new HideLauncherTask(this), 5000L);
    }

    private View getTopLeftLayout() {
        return findViewById(R.id.main_top_left_layout);
    }

    private View getTopLeftText() {
        return findViewById(R.id.main_top_left_text);
    }

    private View getTopCenterText() {
        return findViewById(R.id.top_center_text);
    }

    private View getUserLayout() {
        return findViewById(R.id.user_layout);
    }


    /**
     * FinishCallback finishes the activity once the server answers, whatever the result.
     */
    final void logout() {
        CloudHttpClient.getInstance().logout(new FinishCallback(this));
    }

    private static void dismissDialogs() {
        UserMenuManager.clearDialogs();
    }

    // 外部工具.
    public final void setLeftButtonVisibility(int flag) {
        // 顶部左侧区域.
        View view = this.findViewById(R.id.main_top_left_layout);
        Logger.debug("onCreate ");
        if (view != null) {
            view.setVisibility(flag);
        }
    }

    /**
     * kind and code do not change the message: it always queues what 1, show progress, 300 ms
     * later, carrying the lone argument as obj when exactly one is given.
     */
    public final void sendMessageDelayed(int kind, int code, Object... args) {
        if (args != null && args.length == 1) {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_PROGRESS;
            msg.obj = args[0];
            messageHandler.sendMessageDelayed(msg, 300L);
        } else {
            messageHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 300L);
        }
    }


    /**
     * With exactly one argument it is sent as obj. Otherwise a hide request first removes any show
     * still waiting: sendMessageDelayed at 0 ms and then sendMessage(2) at 100 ms means the dialog
     * never appears.
     */
    public final void sendMessage(int what, Object... args) {
        if (args != null && args.length == 1) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = args[0];
            messageHandler.sendMessage(msg);
        } else {
            if (what == MSG_HIDE_PROGRESS && messageHandler.hasMessages(MSG_SHOW_PROGRESS)) {
                messageHandler.removeMessages(MSG_SHOW_PROGRESS);
            }
            messageHandler.sendEmptyMessage(what);
        }
    }

    public final void setTitleBarVisibility(int flag) {
        View view = this.findViewById(R.id.main_top_layout);

        if (view != null) {
            view.setVisibility(flag);
        }
    }

    public final void setRightButtonVisibility(int flag) {
        View view = this.findViewById(R.id.main_top_right_layout);

        if (view != null) {
            view.setVisibility(flag);
        }
    }

    public final void setTopRightClickListener(View.OnClickListener listener) {
        View view = this.findViewById(R.id.main_top_right_layout);

        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** The top right button, under which the menus open. */
    public final View getMenuAnchor() {
        return findViewById(R.id.main_top_right_layout);
    }

    /** The title bar as the login screen leaves it: shown, with only the user area. */
    public final void restoreTitleBar() {
        setTitleBarVisibility(View.VISIBLE);
        setLeftButtonVisibility(View.GONE);
        setTopCenterVisibility(View.GONE);
        setRightButtonVisibility(View.GONE);
        setUserLayoutVisibility(View.VISIBLE);
    }

    public final void setUserClickListener(View.OnClickListener listener) {
        View view = this.findViewById(R.id.user_layout);

        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public final void setLeftButtonText(String value) {
        TextView view = (TextView) this.findViewById(R.id.main_top_left_text);

        if (view != null) {
            view.setText(value);
        }
    }

    public final View getUserImage() {
        return findViewById(R.id.user_image);
    }

    public final void setLeftButtonText(int value) {
        TextView view = (TextView) this.findViewById(R.id.main_top_left_text);

        if (view != null) {
            view.setText(value);
        }
    }

    public final void setTitleText(String value) {
        TextView view = (TextView) this.findViewById(R.id.top_center_text);

        if (view != null) {
            view.setText(value);
        }
    }

    public final void hideLauncher() {
        launcherView.setVisibility(View.GONE);
    }

    public final void setTopCenterVisibility(int flag) {
        TextView view = (TextView) this.findViewById(R.id.top_center_text);

        if (view != null) {
            view.setVisibility(flag);
        }
    }

    public final void setUserName(String value) {
        View layout = this.findViewById(R.id.user_layout);
        // Looks up user_text inside user_layout, so that layout must be present.
        TextView view = (TextView) layout.findViewById(R.id.user_text);

        if (view != null) {
            view.setText(value);
        }
    }


    @Override
    public final Class<NetworkService> getServiceClass() {
        return NetworkService.class;
    }

    //绑定远程服务接口 为mainwork绑定
    @Override
    public final void onServiceBound() {
        // Passed on through MainWorkController to its LoginFragment.
        this.mainController.onServiceConnected(getService());
    }

    @Override
    public final void onServiceUnbinding() {
        this.mainController.unbindService();
    }


    public final void setUserLayoutVisibility(int flag) {
        View view = this.findViewById(R.id.user_layout);

        if (view != null) {
            view.setVisibility(flag);
        }
    }

    /**
     * Chooses by the fragment in layoutCenterFrame. The login screen, or the storage manager while
     * logged out, needs a second press within 2 s to log out. The control screen while logged in
     * asks through the exit dialog. Anything else pops one back-stack entry. In the first two
     * cases an external launch instead moves the task to the back.
     */
    public void onBackPressed() {
        Log.d("ccc", "onBackPressed事件， mCurrentTag：" + this.currentTag);
        FragmentManager fm = this.getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layoutCenterFrame);
        if (fragment instanceof LoginFragment || (CloudHttpClient.getInstance().isLoggedIn() == false && fragment instanceof StorageManagerFragment)) {
            if ((this.getIntent().getStringExtra(startKeyExtra) != null) &&
                    (this.getIntent().getStringExtra(startKeyExtra).equals(startValueExtra))) {

                moveTaskToBack(true);
            } else {
                // Example: a press at time t sets lastBackPressTime; another at t+1500 ms falls
                // within 2000 ms and logs out, while one at t+2500 ms shows the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                    ToastUtil.show(this, R.string.press_again_and_exit);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    logout();
                }
            }
        } else if (CloudHttpClient.getInstance().isLoggedIn() == true && fragment instanceof ControlFragment) {
            if (getIntent().getStringExtra(startKeyExtra) != null &&
                    getIntent().getStringExtra(startKeyExtra).equals(startValueExtra)) {

                moveTaskToBack(true);
            } else {
                // Built on first need and reused for later presses.
                if (exitDialog == null) {
                    exitDialog = new QuestionDialog(this, new ExitDialogCallback(this));
                }

                exitDialog.show();
            }
        } else {

            fm.popBackStack();
        }
    }

    // 生命周期.
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        Logger.setTag("ClassCloud");

        if (this.getIntent().getStringExtra(startKeyExtra) != null &&
                this.getIntent().getStringExtra(startKeyExtra).equals(startValueExtra)) {

            AppConfig.externalLaunch = true;

        }

        instance = this;

        Context context = getApplicationContext();

        DensityUtil.init(context);

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
            Logger.debug("versionCode:" + packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 释放登录Fragment.
        FragmentManager fragmentManager = this.getFragmentManager();
        // Removes any earlier login entry and everything above it, since the controller built
        // below adds a new entry under the same name.
        fragmentManager.popBackStack("login_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // 加载资源.
        setContentView(R.layout.cloud_activity_main);

        hideLauncherLater(); // Logo停留.

        // 初始化完成.
        Logger.debug("onCreate:" + savedInstanceState);

        setupProgressDialog(this);
        setTopLeftClickListener(new PopBackClickListener(this));

        // 主要内容框.
        this.contentFrame = (FrameLayout) this.findViewById(R.id.frameCenterContent);

        // Created before setupService2, since onServiceBound and onServiceUnbinding call into it.
        this.mainController = new MainWorkController(this);

        View view = this.mainController.getView();

        this.contentFrame.addView(view);

        SystemBroadcast.getInstance().register(this);

        setupService2();
    }

    // 清理资源.
    public void onDestroy() {
        Logger.debug("onDestroy");
        // Releases the service's JNI binder before super.onDestroy, so getService() must still
        // return the service here.
        getService().mCloudJNIBinder.release();

        super.onDestroy();

        SystemBroadcast.getInstance();
        // Undoes the broadcast registration made in onCreate, then clears UserMenuManager's
        // dialogs.
        SystemBroadcast.unregister((Context) this);
        UserMenuManager.clearDialogs();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("CloudActivity onConfigurationChanged:" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
        int lastOrientation = this.orientation;

        // onConfigurationChanged is called only for changes the activity declares it handles, so
        // the activity is not recreated for them.
        this.orientation = newConfig.orientation;

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.v("ccc", "activity onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v("ccc", "activity onResume");
    }
}
