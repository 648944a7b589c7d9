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
 * Left-side bar that the user drags or flings off to the left. Touches go to the children until a
 * horizontal move passes the threshold, and then this layout intercepts them.
 */
public class MinibarLeftFlipLayout extends LinearLayout
implements GestureDetector.OnGestureListener {
	
	LeftFlipCallback flipListener;
	
	Timer animTimer = null;
	
	private boolean horizontalDrag;
	private boolean verticalDrag;
	
	private boolean locked;
	
	private float touchStartX;
	private float touchStartY;
	
	int scrollOffset;
	int parentWidth;
	int layoutWidth;
	
	private GestureDetector gestureDetector;
	
	FlipStateListener stateListener;
	
	public MinibarLeftFlipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	/**
	 * 隐藏
	 */
	public final void slideOut() {
		// Moving from 0 to minus its own width puts the bar fully past its left edge, over 400 ms.
		int flipToLeftEnd = -this.getWidth();
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
			0.0F,
			flipToLeftEnd, 0.0F,
			0.0F);
		
		SlideOutListener listener = new SlideOutListener(this);
		localTranslateAnimation.setAnimationListener(listener);
		localTranslateAnimation.setDuration(400);
		
		this.startAnimation(localTranslateAnimation);
	}
	
	/**
	 * 显示
	 */
	public final void slideIn(int x) {
		View parent = (View)this.getParent();
		// An x of 0 means start one parent width to the left. For example, with a parent 800 px
		// wide and x 0, the animation runs from -800 to 0 over 500 ms.
		int offset = (x == 0) ? parent.getWidth() : x;
		
		TranslateAnimation localTranslateAnimation = 
				new TranslateAnimation(-offset, 0.0F, 0.0F,0.0F);
		SlideInListener localSlideInListener = new SlideInListener(this);
		
		Log.e("test","mLayoutWidth:" + layoutWidth);
		
		localTranslateAnimation.setAnimationListener(localSlideInListener);
		localTranslateAnimation.setDuration(500);

		this.startAnimation(localTranslateAnimation);
	}

	public final void setFlipListener(LeftFlipCallback paramListener) {
		this.flipListener = paramListener;
	}
	
	public final void setStateListener(FlipStateListener paramListener) {
		this.stateListener = paramListener;
	}
	
	public final void setLocked(boolean locked){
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
		
		// Only leftward flings (negative velocityX) are handled. Other flings return false, so the
		// MOVE/UP handling in onTouchEvent runs instead.
		if (velocityX < 0) {
			FlingTimerTask task = new FlingTimerTask(MinibarLeftFlipLayout.this, velocityX);
			if(animTimer != null)
			{
				animTimer.cancel();
			}
			animTimer = new Timer();
			// Any earlier timer is cancelled first so two fling tasks never run together. The new
			// task starts at once and repeats every 4 ms on the timer's own thread.
			animTimer.schedule(task, 0, 4);
		
			horizontalDrag = false;
			verticalDrag = false;
			
			result = true;
		}
		
		return result;
	}
	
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
			// Once a gesture is classified, later events skip the tests. A horizontal gesture
			// stays intercepted, and a vertical one stays with the children.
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
				// Captured on DOWN. layoutWidth later sets the halfway release threshold in
				// onTouchEvent.
				parentWidth = ((View)this.getParent()).getWidth();
				layoutWidth = this.getWidth();
				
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
				// The content only follows the finger leftwards. A rightward drag clamps at 0 and
				// resets the start point, so reversing direction starts fresh.
				if(scrollOffset >= 0){
					scrollTo(scrollOffset, 0);
				}
				else{
					scrollTo(0, 0);
					touchStartX = event.getX();
				}
			}
			else if(action == MotionEvent.ACTION_UP){
				int offsetX = (int)(touchStartX - event.getX());
				// A release less than half the bar's width away snaps back. Otherwise the timer
				// task runs with the fixed value 1000.
				if(Math.abs(offsetX) < layoutWidth/2){
					scrollTo(0, 0);
				}
				else{
					FlingTimerTask task = new FlingTimerTask(MinibarLeftFlipLayout.this, 1000);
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
