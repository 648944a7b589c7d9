/*
 * An image button that runs a repeating FadeTask on a Timer, first after 1000 ms and then every
 * 3000 ms. The task runs from construction until the button is detached, and restarts when it is
 * attached again. Each touch stores the time in lastTouchTime and restores full opacity. It also
 * marks the button selected between down and up, then passes the event to a GestureDetector driven
 * by FloatGestureListener.
 */
package belrenor.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.Timer;
import java.util.TimerTask;

/** 处理触屏事件
 * 
 */
public class FloatImageButton  extends ImageButton {
	
	private GestureDetector gestureDetector;
	private Timer fadeTimer = null;
	private TimerTask fadeTask = null;
	/**
	 * Delay before the first run and interval between runs, in milliseconds.
	 */
	private static int DELAY_MS = 1000;	//定时任务首次延迟
	private static int PERIOD_MS = 3000;	//定时任务周期
	private int idleAlpha;
	Handler handler;
	long lastTouchTime;
	FloatButtonListener touchListener;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;

	
	/**
	 * Creates a Timer and task only if they are missing. A cancelled Timer or TimerTask cannot be
	 * scheduled again, which is why cancelFade nulls both.
	 */
	private void scheduleFade()
	{
		if (fadeTimer == null)
    	{
    		fadeTimer = new Timer();
    	}
    	
    	if (fadeTask == null)
    	{
    		fadeTask = new FadeTask(this);
    	}
    	
    	if (fadeTimer != null && fadeTask != null)
    	{
    		fadeTimer.schedule(fadeTask, DELAY_MS, PERIOD_MS);
    	}
	}
	
	/** 设置最后一次触屏时间
	 * @param lastTouchTime 
	 */
	private void setLastTouchTime(long lastTouchTime) {
		// Non-positive times are ignored, so 0 leaves the previous value in place.
		if (lastTouchTime > 0) {
			this.lastTouchTime = lastTouchTime;
		}
	}
	
	public FloatImageButton(Context context, AttributeSet attrs,
             int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public FloatImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private FloatImageButton(Context context) {
		super(context);
		init(context);
	}

	/** 功能初始化
	 * @param context
	 */
	private void init(Context context) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		gestureDetector = new GestureDetector(context, new FloatGestureListener(this, (byte) 0));
		// The Handler is bound to the looper of the thread that constructs the view.
		handler = new Handler();
        lastTouchTime = System.currentTimeMillis();
        
    	if (fadeTimer == null)
    	{
    		fadeTimer = new Timer();
    	}
    	
    	if (fadeTask == null)
    	{
    		fadeTask = new FadeTask(this);
    	}
    	
    	if (fadeTimer != null && fadeTask != null)
    	{
    		fadeTimer.schedule(fadeTask, DELAY_MS, PERIOD_MS);
    	}

	}
	

	void setWindowParams(WindowManager.LayoutParams params)
	{
		layoutParams = params;
	}
	
	void setTouchListener(FloatButtonListener listener)
	{
		touchListener = listener;
	}
	
	private void cancelFade()
	{
		if (fadeTimer != null)
		{
			fadeTimer.cancel();
			fadeTimer = null;
		}
		
		if (fadeTask != null)
		{
			fadeTask.cancel();
			fadeTask = null;
		}
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The timer is null only after cancelFade. So this reschedules after a detach, and does
		// nothing on first attach because init already scheduled the task.
		if (fadeTimer == null)
		{
			scheduleFade();
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// Cancelling the Timer ends its thread, so the task stops running for a detached view.
		cancelFade();
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{				
		// 触屏时获取当前时间戳
		lastTouchTime = System.currentTimeMillis();
		setAlpha(255);
		
		// Masking drops the pointer index bits. Extra fingers arrive as pointer actions, so only
		// the first down and the last up change the selected state.
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
			case MotionEvent.ACTION_DOWN:
			Log.e("floatview", "ACTION_DOWN");
			setSelected(true);
				break;
			case MotionEvent.ACTION_UP:
			Log.e("floatview", "ACTION_UP");
			setSelected(false);

				break;
		}
		// For ACTION_DOWN the detector returns FloatGestureListener's onDown result, and that
		// decides whether the rest of the gesture is delivered here.
		return gestureDetector.onTouchEvent(event);
	}

}
