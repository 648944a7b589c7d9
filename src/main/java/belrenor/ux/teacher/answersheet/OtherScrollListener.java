/*
 * Saves the other strip's horizontal scroll offset into the row's statistic entry through
 * setSelectedCount, at the position in the scroll view's ItemTag2; getView restores it when the
 * row is rebound.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.ui.ScrollViewListener;

final class OtherScrollListener implements ScrollViewListener {
	
private AnswerStatisticAdapter2 adapter;
	
	OtherScrollListener(AnswerStatisticAdapter2 a){
		adapter = a;
	}

	@Override
	public final void onScrollChanged(View view, int scrollX) {
		ItemTag2 tag = (ItemTag2) view.getTag();
		adapter.owner.statisticItems.get(tag.position).setSelectedCount(scrollX);
	}
}
