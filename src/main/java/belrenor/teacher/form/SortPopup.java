/*
 * Manages a small sort button that is added directly to the window manager and hidden again after
 * a countdown. The counter, shown flag, view and handler are shared with AutoHideTask,
 * PopupHandler and ResetCounterClickListener. startAutoHide zeroes the counter and starts a
 * counting thread only while the popup is not shown. show() then adds the view. When the count
 * hits 20 from time, a tap or leaving the foreground, the handler removes the view and clears
 * shown.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Iterator;

import belrenor.app.DensityUtil;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

public final class SortPopup
{
    public final EventDispatcher event = new EventDispatcher(new Class[0]);
    LinearLayout popupView;
    Activity activity;
    WindowManager windowManager;
    ActivityManager activityManager;
    Handler handler;
    boolean shown;
    /**
     * Written by the counting thread, the click listener and startAutoHide; 20 is the limit that
     * ends the countdown.
     */
    int counter;
    private WindowManager.LayoutParams layoutParams;
    private int mode;
    private int state;
    private boolean status;
    private boolean dismissed;
    private SortMenuPanel menu;
    private PopupThread worker;
    private Runnable counterTask;



    public SortPopup(Activity activity)
    {
        // The handler binds to the looper of the thread running this constructor, which is where
        // the view removal later runs.
        this.handler=new PopupHandler(this);
        this.counterTask=new AutoHideTask(this);
        this.shown=false;
        this.status=false;
        this.dismissed=false;
        this.counter=0;
        this.activity = activity;
        this.activityManager = (ActivityManager)this.activity.getSystemService("activity");
        new SortMenuPanel(this.activity);
        this.layoutParams = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager)this.activity.getApplication().getSystemService("window");
        this.layoutParams.format = -3;
        this.layoutParams.type = 2010;
        this.layoutParams.flags = 40;

        // From API 17 the horizontal gravity is resolved against the decor view's layout
        // direction, so the button follows right-to-left layouts; older versions use a fixed
        // gravity.
        if(Build.VERSION.SDK_INT>=17)
        {
            this.layoutParams.gravity = Gravity.getAbsoluteGravity(8388613,this.activity.getWindow().getDecorView().getLayoutDirection())|0x50;
        }
        else
            layoutParams.gravity = 85;
        // Offsets scale with screen density: at a density of 2.0 the button sits 60 px in and 40
        // px up.
        this.layoutParams.x = (int)(30.0F * DensityUtil.ScreenMetrics.density);
        this.layoutParams.y = (int)(20.0F * DensityUtil.ScreenMetrics.density);
        this.layoutParams.width = -2;
        this.layoutParams.height = -2;
        this.popupView = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.frm_classmodel_monitor_sort_button, null);
        ((StyleButton)this.popupView.findViewById(R.id.btn_monitor_order)).setOnClickListener(new ResetCounterClickListener(this));
    }

    /**
     * Rebuilds the layout params, window manager and button view with the same settings as the
     * constructor.
     */
    private void reinitialize()
    {
        this.layoutParams = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager)this.activity.getApplication().getSystemService("window");
        this.layoutParams.format = -3;
        this.layoutParams.type = 2010;
        this.layoutParams.flags = 40;

        if(Build.VERSION.SDK_INT>=17)
        {
            this.layoutParams.gravity = Gravity.getAbsoluteGravity(8388613,this.activity.getWindow().getDecorView().getLayoutDirection())|0x50;
        }
        else
            layoutParams.gravity = 85;
        this.layoutParams.x = (int)(30.0F * DensityUtil.ScreenMetrics.density);
        this.layoutParams.y = (int)(20.0F * DensityUtil.ScreenMetrics.density);
        this.layoutParams.width = -2;
        this.layoutParams.height = -2;
        this.popupView = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.frm_classmodel_monitor_sort_button, null);
        ((StyleButton)this.popupView.findViewById(R.id.btn_monitor_order)).setOnClickListener(new ResetCounterClickListener(this));
    }

    // True when this app's process runs in the foreground
    boolean isAppForeground()
    {
        // Returns false when no running process has this package's name. Otherwise only the first
        // matching process's importance decides the result.
        boolean b=false;
        Iterator processes = this.activityManager.getRunningAppProcesses().iterator();
        ActivityManager.RunningAppProcessInfo processInfo;
        do
        {
            if(!processes.hasNext())
                break;
            processInfo = (ActivityManager.RunningAppProcessInfo)processes.next();
            if(!processInfo.processName.equals(this.activity.getPackageName()))
                continue;
            b=processInfo.importance==100;
            break;
        }while(true);


        return b;
    }

    private boolean canHide()
    {
        return false;
    }

    public final void resetCounter()
    {
        this.counter = 20;
    }

    public final void startAutoHide()
    {
        // Restarting from 0 also stretches any countdown that is already running back to the full
        // 20 ticks.
        this.counter = 0;
        Log.v("TIME","mCounter is : "+this.counter);
        if(this.shown==false)
            new Thread(this.counterTask).start();
    }

    public final void show()
    {
        // A second call while shown does nothing. shown is set even when addView throws, so the
        // failure is only logged.
        if (!shown)
        {
            try
            {
                this.windowManager.addView(this.popupView,this.layoutParams);
            }
            catch (Exception e)
            {
                Log.d("belrenor",e.toString());
            }
            this.shown=true;
        }
    }
}
