/*
 * Touch listener that consumes nothing: returning false lets the touched view handle every event
 * itself.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	private AnswerSheetStatisticView owner;
	
	NoOpTouchListener(AnswerSheetStatisticView itself) {
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
