/*
 * Hosts one BaseController's view at a time, starting with a GroupTypeView and keeping a
 * FrmGroupEditView ready to swap in through showView, which replaces every child. slideIn and
 * slideOut move the whole layout vertically by the parent's height over 500 ms and hand the
 * animation events to FlipShowListener or FlipHideListener. The gesture callbacks all return false
 * or do nothing, and onInterceptTouchEvent only logs the action before returning false, so touches
 * go on to the hosted view.
 */
package belrenor.ux.response;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.Timer;

import belrenor.liba.BaseController;

public class FlipGroupEditContent extends LinearLayout implements GestureDetector.OnGestureListener 
{
	public GroupTypeView detailView;
	/** 显示分组设置页面的类 */
	public FrmGroupEditView groupEditView;
	Timer timer;

	int swipeThreshold;

	private int minFlingDistance;

	ResponseViewSwitcher listener;
	public FlipGroupEditContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Both controllers need an Activity, so inflating this layout from any other kind of
		// Context fails with a ClassCastException.
		groupEditView = new FrmGroupEditView((Activity) context);
		detailView = new GroupTypeView((Activity) context);
		showView(detailView);
	}

	/**
	 * Starts one parent height below and ends at its resting place; it needs an attached parent
	 * whose height is already measured.
	 */
	public final void slideIn()
	{
		View parent = (View) getParent();
		TranslateAnimation translate = new TranslateAnimation(0, 0, parent
				.getHeight(), 0);
		translate.setAnimationListener(new FlipShowListener(this));
		translate.setDuration(500);
		startAnimation(translate);
	}

	/**
	 * detailView is told it is hidden before the swap, even when it is the view being shown again,
	 * as in reset.
	 */
	public final void showView(BaseController newView)
	{
		detailView.onVisibilityChanged(false);
		this.removeAllViews();
		this.addView(newView.getView());
	}

	/**
	 * Back to the first step of group editing: the group type choice.
	 */
	public final void reset()
	{
		showView(detailView);
	}

	public final void setListener(ResponseViewSwitcher listener)
	{
		this.listener = listener;
	}

	/**
	 * Mirrors slideIn, moving from the resting place down by the parent's height.
	 */
	public final void slideOut()
	{
		View parent = (View) getParent();
		TranslateAnimation translate = new TranslateAnimation(0, 0, 0, parent
				.getHeight());
		translate.setAnimationListener(new FlipHideListener(this));
		translate.setDuration(500);
		startAnimation(translate);
	}

	/**
	 * 手指按下时动作
	 */
	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	/**
	 * 快速按下，滑动时动作
	 */
	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY)
	{
		return false;
	}

	/**
	 * 长久按下时动作
	 */
	@Override
	public void onLongPress(MotionEvent arg0)
	{
	}

	/**
	 * 按住滑动时动作
	 */
	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end,
			float distanceX, float distanceY)
	{
		return false;
	}

	/**
	 * 短暂按下时动作
	 */
	@Override
	public void onShowPress(MotionEvent arg0)
	{
	}

	/**
	 * 放开结束按下时动作
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}

	private GestureDetector gestureDetector;
	private float lastTouchX;
	private float lastTouchY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Masking drops the pointer index bits, so multi-touch events reduce to their base action
		// before the switch.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.d("java-hh", "onInterceptTouchEvent: Action_DOWN");
			break;
		case MotionEvent.ACTION_UP:
			Log.d("java-hh", "onInterceptTouchEvent: Action_UP");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("java-hh", "onInterceptTouchEvent: Action_MOVE");
			break;
		}
		
		
		// Returning false never takes the gesture away from the child view.
		return false;
	}


}
