/*
 * Turns a two-finger pinch into zoom changes on a QuizPaperView. A pointer-down records the finger
 * span, and moves rescale the zoom by the ratio of spans. A pointer-up clears the span, redraws
 * and marks the zoom as ended; a span of zero means no pinch is active.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;
import android.view.MotionEvent;

final class ZoomTouchHandler {
	
	ZoomTouchHandler(QuizPaperView aView) {
		view = aView;
	}

	/**
	 * Straight-line distance between the first two pointers; the event needs at least two.
	 */
	private static float spanDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}

	public void resetZoomEnded(boolean ended) {
		zoomEnded = false;
	}

	public boolean isZoomEnded() {
		return zoomEnded;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if ((event.getAction() & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN) {
			lastZoomDistance = spanDistance(event);
			Log.d("<<XHL>>", "MultiTouchHandler onTouchEvent down lastZoomDistance:" + lastZoomDistance);
		} else if ((event.getAction() & MotionEvent.ACTION_POINTER_UP) == MotionEvent.ACTION_POINTER_UP) {
            lastZoomDistance = 0;

			view.invalidate();
			zoomEnded = true;
			Log.d("<<XHL>>", "MultiTouchHandler onTouchEvent up");
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (0 == lastZoomDistance) { // 只有按下两个手指，才会进入事件
                return false;
            }
			float zoomDistance = spanDistance(event);
			Log.d("<<XHL>>", "MultiTouchHandler onTouchEvent move lastZoomDistance:" + lastZoomDistance
					+ "zoomDistance:" + zoomDistance + "Math.abs(zoomDistance - lastZoomDistance):" + (Math.abs(zoomDistance - lastZoomDistance)));
			// Small jitters up to SheetDimens.scaledTextSize are ignored; e.g. zoom 1.0 with the
			// span going from 200 to 300 gives 300 × 1.0 / 200 = 1.5, and 300 becomes the new
			// reference.
			if (Math.abs(zoomDistance - lastZoomDistance) > SheetDimens.scaledTextSize) {
				float zoom = view.getZoom();
				zoom = zoomDistance * zoom / lastZoomDistance;
				view.changeZoom(zoom);
				lastZoomDistance = zoomDistance;
				Log.d("<<XHL>>", "MultiTouchHandler onTouchEvent move");
			}
		} else {
            return false;
        }
		
		return true;
	}

	private QuizPaperView view;
	private float lastZoomDistance;
	private boolean zoomEnded;
}
