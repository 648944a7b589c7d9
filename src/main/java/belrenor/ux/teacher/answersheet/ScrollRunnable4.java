/*
 * Scrolls a view horizontally to a stored offset when run. setScroll must set the target first
 * because run dereferences the view, and posting the same instance again simply uses the latest
 * values.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ScrollRunnable4 implements Runnable {
	
	private View view;
	private int scrollX;

	ScrollRunnable4(AnswerStatisticAdapter2 adapter){
		
	}
	
	public final void setScroll(View view,int scrollX){
		this.view = view;
		this.scrollX = scrollX;
	}
	@Override
	public final void run() {
		view.scrollTo(scrollX, 0);
	}

}
