/*
 * Turns two-finger touch events into zoom steps on the owner view. When a second pointer goes
 * down, the finger span is recorded. Each later move that changes the span by more than 10 px
 * scales the zoom by the span ratio and scrolls so the point between the fingers stays put. When a
 * pointer goes up, the pinch ends and justZoomed is raised.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.MotionEvent;

final class PinchZoomHandler {

	/**
	 * 按下两指的距离
	 */
	private float lastSpan;
	/**
	 * Set when a pointer lifts and cleared only through setJustZoomed.
	 */
	private boolean justZoomed;
	private QuizPaperView view;

	PinchZoomHandler(QuizPaperView quizPaperView) {
		view = quizPaperView;
	}

	private static float pointerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}

	public final void setJustZoomed(boolean justZoomedIn) {
		justZoomed = false;
	}

	public final boolean isJustZoomed() {
		return justZoomed;
	}

	public final boolean handleZoom(MotionEvent event) {
		// Check for zoom start
		if ((event.getAction() & MotionEvent.ACTION_POINTER_DOWN) 
				== MotionEvent.ACTION_POINTER_DOWN) {
			lastSpan = pointerSpacing(event);
			return true;
		}
		
		if ((event.getAction() & MotionEvent.ACTION_POINTER_UP) 
				== MotionEvent.ACTION_POINTER_UP) {
			lastSpan = 0;
			view.invalidate();
			justZoomed = true;
			return true;
		}
		
		if(event.getPointerCount() < 2){
			return false;
		}
		
		try {
			float zoomX = (event.getX(0) + event.getX(1)) / 2;
			float zoomY = (event.getY(0) + event.getY(1)) / 2;
			float absoluteX = zoomX + (float) view.getScrollX();
			float absoluteY = zoomY + (float) view.getScrollY();

			// Captured before setZoom so that scrollToPoint receives the old scale.
			float scale = view.scale;

			if (event.getAction() == MotionEvent.ACTION_MOVE && lastSpan != 0) {
				float currentSpan = pointerSpacing(event);
				// Example: a span going from 100 to 120 at scale 1.0 gives zoom 1.2. A move to 108
				// changes nothing and lastSpan stays 100, so small steps add up.
				if (Math.abs(currentSpan - lastSpan) > 10) {
					float zoom = view.getScale() * currentSpan / lastSpan;
					view.setZoom(zoom); 
					view.scrollToPoint(zoomX, zoomY, absoluteX, absoluteY, scale); 
					lastSpan = currentSpan;
				}
				return true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}
}
