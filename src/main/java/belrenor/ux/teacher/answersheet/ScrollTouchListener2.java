/*
 * Sums the absolute finger travel on each axis from ACTION_DOWN and checks the totals on every
 * move. It returns false, so the view still handles the event for scrolling and clicks.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

// 横向滑动为主时阻止父列表拦截触摸事件
final class ScrollTouchListener2 implements View.OnTouchListener {
	
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;
	private AnswerStatisticAdapter2 owner;
	
	 ScrollTouchListener2(AnswerStatisticAdapter2 adapter){
		
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		 switch(event.getAction()){
		 	case MotionEvent.ACTION_DOWN:
		 		// A single listener serves every row, so the totals are reset at each touch down.
		 		totalDy = 0;
		 		totalDx = 0;
		 		lastX = event.getX();
		 		lastY = event.getY();
		 		break;
		 	case MotionEvent.ACTION_MOVE:
		 		// Totals build up over the whole gesture rather than per move: moves of (10, 3)
		 		// then (4, 6) give 14 against 9, so the parent stays blocked.
		 		totalDx += Math.abs(event.getX() - lastX);
		 		totalDy += Math.abs(event.getY() - lastY);
		 		lastX = event.getX();
		 		lastY = event.getY();
		 		ItemTag2 tag = (ItemTag2)v.getTag();
		 		if(totalDx > totalDy){
		 			tag.view.getParent().requestDisallowInterceptTouchEvent(true);
		 		}else{
		 			// Once vertical travel catches up with horizontal travel, the parent may
		 			// intercept again and scroll the list.
		 			tag.view.getParent().requestDisallowInterceptTouchEvent(false);
		 		}
		 		break;
		 }
		return false;
	}

}
