/*
 * Acts as the first filter for panel touches. It swallows events while an animation or drag is
 * under way and can raise the panel on a down. It feeds events to a gesture detector built on
 * first use. An up that the detector leaves unhandled is treated as a tap that schedules the
 * prepare-and-animate sequence.
 */
package belrenor.ux.minibar;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class MiniBarTouchListener implements View.OnTouchListener {
	private MiniBarPanel panel;

	MiniBarTouchListener(MiniBarPanel minibarPanel) {
		panel = minibarPanel;
	}

	public final boolean onTouch(final View v, final MotionEvent event) {
		// Returning true keeps events away from both the detector and the view until the panel is
		// idle.
		if (panel.animating || panel.dragging) {
			return true;// 如果资源忙,拦截事件
		}
		final int action = event.getAction();
		boolean handled = false;
		if (action == MotionEvent.ACTION_DOWN) {
			if (panel.raiseOnTouch) {
				panel.bringToFront();
			}
		}
		// Built on the first touch, with long press turned off so a finger held still can still go
		// on to scroll.
		if (panel.gestureDetector == null) {
			panel.gestureDetector = new android.view.GestureDetector(
					panel.getContext(), panel.gestureListener);
			panel.gestureDetector.setIsLongpressEnabled(false);
		}
		handled = panel.gestureDetector.onTouchEvent(event);
		// An up arrives here unhandled when onSingleTapUp returns false or a fling falls under the
		// speed threshold; it then clears pending messages and schedules MSG_PREPARE_ANIMATION 16
		// ms ahead.
		if (!handled) {
			if (action == MotionEvent.ACTION_UP) {
				// 处理点击事件
				final long currentTime = SystemClock.uptimeMillis();// 设置动画开始时间
				panel.animStartTime = currentTime;
				panel.animEndTime = currentTime + 16;
				MiniBarPanel.setAnimating(panel, true);
				panel.handler.removeMessages(MiniBarHandler.MSG_PREPARE_ANIMATION);// 动画准备
				panel.handler.removeMessages(MiniBarHandler.MSG_ANIMATE);// 动画步进
				panel.handler.sendMessageAtTime(
						panel.handler
								.obtainMessage(MiniBarHandler.MSG_PREPARE_ANIMATION),
						panel.animEndTime);
			}
		}
		// Always false, so the view's own onTouchEvent also receives every event that gets this
		// far.
		return false;
	}
}
