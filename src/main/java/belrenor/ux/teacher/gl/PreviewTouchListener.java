/*
 * Routes touches on the video view. In control mode, once a pinch has given dst a size, it marks a
 * drag that starts inside dst and clears it when the finger is outside. Outside control mode it
 * hands the event to pinch zoom. Every event is consumed.
 */
package belrenor.ux.teacher.gl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {
	private ZoomableTextureView view;
	private ButtonStyle owner;

	PreviewTouchListener(ZoomableTextureView view, ButtonStyle owner) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		int maskCode = event.getAction() & MotionEvent.ACTION_MASK;

		boolean hasDst;
		// dst stays 0x0 until the first pinch step fills it, so drag tracking needs a prior zoom.
		if (view.dst.width() == 0
				&& view.dst.height() == 0) {
			hasDst = false;
		} else {
			hasDst = true;
		}

		view.mIsInside = view.dst.contains(x, y);

		if (hasDst && view.owner.controller.isControlMode()) {
			switch (maskCode) {
			case MotionEvent.ACTION_DOWN:
				if (view.mIsInside) {
					view.mInDraging = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.e("test", "MotionEvent.ACTION_UP");
				if (!view.mIsInside && view.mInDraging) {
					view.mInDraging = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!view.mIsInside && view.mInDraging) {
					view.mInDraging = false;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				//reset value
				if (!view.mIsInside && view.mInDraging) {
					view.mInDraging = false;
				}
				break;
				
			default:
				break;
			}
			// Records the last position for each control-mode event.
			view.mPrevX = x;
			view.mPrevY = y;
		} else if (!view.owner.controller.isControlMode() && view.handlePinchZoom(event)) {
			return true;
		}
		
		// Returns true on all paths, so the view keeps receiving the rest of the gesture.
		return true;
	}

};
