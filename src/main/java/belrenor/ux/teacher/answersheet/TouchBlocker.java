/*
 * Consumes every touch event on any view it is set on, since onTouch always returns true.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {

	private RecordAdapter adapter;

	TouchBlocker(RecordAdapter recordadapter) {
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// blocks all events
		return true;
	}

}
