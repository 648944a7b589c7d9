/*
 * Hosts the screen pen as a full activity: it builds a ScreenPenPanel, shows its view, and pins
 * the orientation to the screen's current shape. Leaving goes through one confirmation dialog.
 * That dialog opens on the first Back press or on the panel's exitSignal, and its OK button is
 * handled by FinishActivityClickListener. While the activity lives, a broadcast with action
 * belrenor.ux.screenpen.FINISH is delivered to FinishActivityReceiver.
 */
package belrenor.ux.screenpen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public class MainActivity extends Activity {
    // 注册广播以实现动态销毁
    private BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);
    private ViewGroup rootView;
    private ScreenPenPanel penController;
    private PopupWindow popupWindow;
    private AlertDialog exitDialog = null;

    /**
     * Must run in onCreate before any path can show or dismiss exitDialog. Cancel has no listener,
     * so it just closes the dialog.
     */
    private void createExitDialog() {
        exitDialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.app_name)
                .setIcon(R.drawable.icon_small)
                .setMessage(R.string.dlg_screenpen_exit_text)
                .setPositiveButton(R.string.btn_ok, new FinishActivityClickListener(this))
                .setNegativeButton(R.string.btn_cancel, null).create();
    }
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d("belrenor", "MainActivity onConfigurationChanged:" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Compares the stored screen size once: a square or wide screen locks landscape, a tall
        // one portrait.
        if(DensityUtil.screenSize.getWidth()>=DensityUtil.screenSize.getHeight()){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        long startTime = System.currentTimeMillis();
        penController = new ScreenPenPanel(this);
        rootView = penController.getView();
        createExitDialog();
        setContentView(rootView);
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("belrenor.ux.screenpen.FINISH");
        registerReceiver(finishReceiver, finishFilter);
        Log.d("<<LCR>>", "Init Cost: " + (System.currentTimeMillis() - startTime));
        Log.d("<<LCR>>", "After activity: " + System.currentTimeMillis());
        Log.d("LCR", "OnCreate");
    }

    protected void onDestroy() {
        // Relies on onCreate having built the dialog, and closes it if it is showing before the
        // activity goes away.
        exitDialog.dismiss();
        penController.hideDrawing();
        super.onDestroy();
        unregisterReceiver(finishReceiver);

        Log.d("LCR", "OnDestroy");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Only the first Back event opens the dialog and returns false; repeats from a
                // held key get the default handling.
                if (event.getRepeatCount() == 0) {
                    exitDialog.show();
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected void onPause() {
        super.onPause();
        Log.d("LCR", "OnPause");
        penController.exitSignal.dispatch();
    }

    protected void onResume() {
        super.onResume();
        // The string names the public slotExitScreenPen method below, so both must change
        // together.
        penController.exitSignal.connect(this, "slotExitScreenPen");
    }

    protected void onStart() {
        super.onStart();
        Log.d("LCR", "OnStart");
    }

    protected void onStop() {
        super.onStop();
        Log.d("LCR", "OnStop");
    }

    public void slotExitScreenPen() {
        exitDialog.show();
    }

}
