/*
 * Forwards a tap on either answer strip to the statistic list as an item click for the tagged row
 * view and position, so the list's own item-click handling runs, then logs the adapter's ready
 * flag.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	
	private AnswerStatisticAdapter2 owner;
	
	 ItemClickListener(AnswerStatisticAdapter2 adapter){
		this.owner = adapter;
	}
	@Override
	public final void onClick(View v) {
		ItemTag2 tag = (ItemTag2) v.getTag();
	
		owner.owner.statisticList.performItemClick(tag.view, tag.position, tag.view.getId());
		Log.i("<<ANSWERSHEET>>", "mScrollOnTouchListener onTouch() touchUp: " + owner.ready);
	}

}
