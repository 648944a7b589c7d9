package belrenor.ux.minibar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.Timer;

import belrenor.app.DensityUtil;

/**
 * 右侧快捷功能条动画布局
 */
public class MinibarRightFlipLayout extends LinearLayout
implements GestureDetector.OnGestureListener {
	
	RightFlipCallback flipListener;
	Timer animTimer = null;
	
	private boolean horizontalDrag;
	private boolean verticalDrag;
	private boolean locked;
	
	private float touchStartX;
	private float touchStartY; 
	
	int scrollOffset;
	int parentWidth;
	
	private GestureDetector gestureDetector;
	
	// 功能状态监听器
	FlipStateListener stateListener;
	
	public MinibarRightFlipLayout(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	/**
	 * 执行隐藏过程 仅仅负责平移动画
	 */
	public final void slideOut() {
		//判断布局位置，现位置x+布局长度即为移动后范围
		int flipToRightEnd = this.getWidth();
		// Moving from 0 to its own width puts the bar fully past its right edge, over 400 ms.
		TranslateAnimation localTranslateAnimation = 
				new TranslateAnimation(0.0F, flipToRightEnd, 0.0F, 0.0F);
		
		SlideOutListener2 localSlideOutListener = new SlideOutListener2(this);
		localTranslateAnimation.setAnimationListener(localSlideOutListener);
		localTranslateAnimation.setDuration(400);
		
		this.startAnimation(localTranslateAnimation);
	}
	
	/**
	 * 执行显示过程 包含了 平移动画
	 * @param x 平移距离，为0则使用父view的宽度 否则使用x值
	 */
	public final void slideIn(int x) {
		View parent = (View)this.getParent();
		// For example, with a parent 800 px wide and x 0, the animation runs from +800 to 0 over
		// 500 ms.
		int offset = (x == 0) ? parent.getWidth() : x;
		
		TranslateAnimation localTranslateAnimation = 
				new TranslateAnimation(offset, 0.0F, 0.0F,0.0F);
			
		SlideInListener2 localSlideInListener2 = new SlideInListener2(this);
		localTranslateAnimation.setAnimationListener(localSlideInListener2);
		localTranslateAnimation.setDuration(500);
		
		this.startAnimation(localTranslateAnimation);
	}
	
	public final void setFlipListener(RightFlipCallback flipLisnter) {
		this.flipListener = flipLisnter;
	}
	
	/**
	 * 设置动画状态监听器
	 * @param stateListener
	 */
	public final void setStateListener(FlipStateListener stateListener) {
		this.stateListener = stateListener;
	}
	/**
	 * 设置是否锁定，锁定时不处理触摸事件
	 * @param locked
	 */
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent startEvent, MotionEvent endEvent,
			float velocityX, float velocityY) {
		Log.d("FlipLayout", "onFling onFling() velocityX:" + String.valueOf(velocityX));
		boolean result = false;
		
		// Only rightward flings (positive velocityX) are handled. Other flings return false, so
		// the MOVE/UP handling in onTouchEvent runs instead.
		if (velocityX > 0) {
			FlingTimerTask2 task = new FlingTimerTask2(MinibarRightFlipLayout.this, velocityX);
			if(animTimer != null)
			{
				animTimer.cancel();
			}
			animTimer = new Timer();
			// Any earlier timer is cancelled first so two fling tasks never run together. The new
			// task repeats every 4 ms on the timer's own thread.
			animTimer.schedule(task, 0, 4);
	
			
			horizontalDrag = false;
			verticalDrag = false;
			
			result = true;
		}
		
		return result;
	}

	/**
	 * 用于判断是否将事件传递到子控件上
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		if(locked){
			return false;
		}
		
		boolean result = true;
		
		int action = event.getAction();
		action = action & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
			horizontalDrag = false;
			verticalDrag = false;
		}
		else{
			// After classification, a horizontal gesture stays intercepted and a vertical one
			// stays with the children, without re-testing.
			if(action != MotionEvent.ACTION_DOWN){
				if(horizontalDrag){
					return result;
				}
				if(verticalDrag){
					return false;
				}
			}
			if(action == MotionEvent.ACTION_DOWN){
				verticalDrag = false;
				
				touchStartX = event.getX();				
				// Captured on DOWN. This is the width used for the halfway release threshold in
				// onTouchEvent.
				parentWidth = ((View)this.getParent()).getWidth();
				
				touchStartY = event.getY();
			}
			else if(action == MotionEvent.ACTION_MOVE){
				
				int offsetX = (int)(touchStartX - event.getX());
				// The threshold is 50 dp, e.g. 100 px at density 2.0. Horizontal is tested first,
				// so a diagonal move past both limits counts as horizontal.
				if(Math.abs(offsetX) > (int)(50 * DensityUtil.ScreenMetrics.density)){
					horizontalDrag = true;
					return result;
				}
				int offsetY = (int)(touchStartY - event.getY());
				if(Math.abs(offsetY) > (int)(50 * DensityUtil.ScreenMetrics.density)){
					verticalDrag = true;
				}
			}
			
			result = false;
		}
		
		return result;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	/**
	 * 滑动触摸事件处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(locked){
			return false;
		}
		
		if(gestureDetector == null){
			gestureDetector = new GestureDetector(this.getContext(), this);
			gestureDetector.setIsLongpressEnabled(false);
		}
		
		if(!gestureDetector.onTouchEvent(event)){
			int action = event.getAction();
			action = action & MotionEvent.ACTION_MASK;
			if(action == MotionEvent.ACTION_MOVE){
				int offsetX = (int)(touchStartX - event.getX());
				
				scrollOffset = offsetX;
				// The content only follows the finger rightwards (offset of 0 or less). A leftward
				// drag clamps at 0 and resets the start point.
				if(scrollOffset <= 0){
					scrollTo(scrollOffset, 0);
				}
				else{
					scrollTo(0, 0);
					touchStartX = event.getX();
				}
			}
			else if(action == MotionEvent.ACTION_UP){
				int offsetX = (int)(touchStartX - event.getX());
				// The threshold is half the parent's width, e.g. 400 px for an 800 px parent. A
				// shorter release snaps back; a longer one runs the timer task with 1000.
				if(Math.abs(offsetX) < parentWidth/2){
					scrollTo(0, 0);
				}
				else{
					FlingTimerTask2 task = new FlingTimerTask2(MinibarRightFlipLayout.this, 1000);
					if(animTimer != null)
					{
						animTimer.cancel();
					}
					animTimer = new Timer();
					animTimer.schedule(task, 0, 4);
				}
				
				horizontalDrag = false;
				verticalDrag = false;
			}
		}
		
		// Always consumes the event, so the rest of the gesture keeps arriving here.
		return true;
	}
}
