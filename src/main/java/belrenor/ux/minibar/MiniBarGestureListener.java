/*
 * Turns gesture detector callbacks into panel motion. A down clears the sample history and stops
 * any running animation. Each scroll moves the panel along its axis by the accumulated finger
 * travel and records the latest raw position and time. A fling works out a speed from the last two
 * samples and, if it is fast enough, starts the slide animation through the panel's handler. All
 * state lives in the panel's fields, which the touch listener and the handler share.
 */
package belrenor.ux.minibar;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

final class MiniBarGestureListener implements GestureDetector.OnGestureListener {
	/**
	 * Finger travel accumulated since the last down; scrollOffsetX is used for a vertical axis and
	 * scrollOffsetY for a horizontal one.
	 */
	private float scrollOffsetX;
	private float scrollOffsetY;
	private MiniBarPanel panel;

	MiniBarGestureListener(MiniBarPanel minibarPanel) {
		panel = minibarPanel;
	}

	@Override
    public final boolean onDown(final MotionEvent e) {
		scrollOffsetX = 0;
		scrollOffsetY = 0;
		// -1 marks an empty sample slot; onFling checks prevX and prevY for it to tell whether at
		// least two scroll samples exist.
		panel.prevX = (panel.lastX = (panel.prevY = (panel.lastY = -1)));
		panel.prevTime = (panel.lastTime = -1);
		// 取消当前将会出现的动画
		panel.cancelAnimation();
		// 重置追踪者
		panel.resetTracking();
		// Returning true reports the down as handled in the detector's result.
		return true;
	}

	@Override
    public final void onShowPress(final MotionEvent e) {
	}

	@Override
    public final boolean onSingleTapUp(final MotionEvent e) {
		return false;
	}

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, final float distanceY) {
		// 追踪
		float targetX = 0.f;
		float targetY = 0.f;
		// Any scroll switches the panel to TRACKING; a later fling sets FLYING.
		panel.state = PanelState.TRACKING;
		if (panel.axis == LinearLayout.VERTICAL) { // 垂直滑动
			// distanceY is the previous position minus the current one, so subtracting it adds
			// travel in the finger's direction: a drag of 10 px downward gives distanceY -10 and
			// raises the offset by 10.
			scrollOffsetX -= distanceY;
			// Side 0 passes the range -limitA to 0 and any other side 0 to limitA; the cross-axis
			// translation stays 0.
			if (panel.side == 0) {
				targetX = 0.f;
				targetY = MiniBarPanel.computeOffset(panel,scrollOffsetX,-panel.limitA, 0);
			} else {
				targetX = 0.f;
				targetY = MiniBarPanel.computeOffset(panel,scrollOffsetX, 0, panel.limitA);
			}
		} else {
			scrollOffsetY -= distanceX;
			// Side 2 passes the range -limitB to 0 and any other side 0 to limitB.
			if (panel.side == 2) {
				targetX = MiniBarPanel.computeOffset(panel,scrollOffsetY, -panel.limitB, 0);
				targetY = 0;
			} else {
				targetX = MiniBarPanel.computeOffset(panel,scrollOffsetY, 0, panel.limitB);
				targetY = 0;
			}
		}
		// The translation fields are written only when they change, but the panel is redrawn on
		// every scroll.
		if (targetX != panel.translateX || targetY != panel.translateY) {
			panel.translateX = targetX;
			panel.translateY = targetY;
		}
		panel.invalidate();
		// 持续追踪速度
		panel.prevX = panel.lastX;
		panel.prevY = panel.lastY;
		panel.prevTime = panel.lastTime;
		panel.lastX = e2.getRawX();
		panel.lastY = e2.getRawY();
		panel.lastTime = e2.getEventTime();
		return true;
	}

	@Override
    public final void onLongPress(final MotionEvent e) {

	}

	public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY) {
		panel.state = PanelState.FLYING;
		// 计算速度
		float rawSpeedX = 0f;
		float rawSpeedY = 0f;
		// Both prev coordinates still at -1 means there are fewer than two scroll samples, so
		// speed runs from the down event e1 to the last sample instead.
		if (panel.prevX == -1 && panel.prevY == -1) {
			rawSpeedX = (panel.lastX - e1.getRawX())/ (panel.lastTime - e1.getEventTime()) * 1000;
			rawSpeedY = (panel.lastY - e1.getRawY())/ (panel.lastTime - e1.getEventTime()) * 1000;
		} else {
			// Pixels per millisecond times 1000 gives px/s: 12 px over 16 ms yields 750.
			rawSpeedX = (panel.lastX - panel.prevX) / (panel.lastTime - panel.prevTime) * 1000;
			rawSpeedY = (panel.lastY - panel.prevY) / (panel.lastTime - panel.prevTime) * 1000;
		}
		// 快速滑过
		if (panel.axis == LinearLayout.VERTICAL) {
			// Only the speed component along the panel's axis is kept.
			panel.velocity = rawSpeedY;
		} else {
			panel.velocity = rawSpeedX;
		}
		final float mSpeedThreshold = 50.f;
		boolean shouldStopScroll = false;
		// Below 50 px/s the fling is ignored and false is returned. Direction always comes from
		// the fling velocity along the panel's axis.
		if (Math.abs(panel.velocity) > mSpeedThreshold) {
			// The sign comes from the detector's velocity, not from rawSpeed; the measured
			// magnitude is kept, and the target is set to plus or minus slideDistance.
			if ((panel.axis == LinearLayout.VERTICAL ? velocityY : velocityX) > 0) {
				/* 向右 */
				panel.velocity = Math.abs(panel.velocity);
				panel.targetPosition = panel.slideDistance;
			} else {
				/* 向左 */
				panel.velocity = -Math.abs(panel.velocity);
				panel.targetPosition = -panel.slideDistance;
			}
			shouldStopScroll = true;
			/* 设置动画开始时间 */
			final long currentTime = SystemClock.uptimeMillis();
			// The first animation step fires 16 ms from now.
			panel.animStartTime = currentTime;
			panel.animEndTime = currentTime + 16;
			MiniBarPanel.setAnimating(panel, true);
			// Pending prepare and step messages are dropped so only one animation chain runs; a
			// fling posts MSG_ANIMATE directly and skips prepareAnimation.
			panel.handler.removeMessages(MiniBarHandler.MSG_PREPARE_ANIMATION);
			panel.handler.removeMessages(MiniBarHandler.MSG_ANIMATE);
			panel.handler.sendMessageAtTime(
					panel.handler.obtainMessage(MiniBarHandler.MSG_ANIMATE),
					panel.animEndTime);
		} else {
			shouldStopScroll = false;
		}
		// True only when an animation was started.
		return shouldStopScroll;
	}
}
