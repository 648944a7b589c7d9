/*
 * Saves the correct strip's horizontal scroll offset into the row's statistic entry through
 * setAnswerCount, at the position in the ItemTag2 that getView put on the scroll view, so a
 * rebound row can restore it.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.ui.ScrollViewListener;

final class CorrectScrollListener implements ScrollViewListener {
	
	private AnswerStatisticAdapter2 adapter;
	
	CorrectScrollListener(AnswerStatisticAdapter2 a){
		adapter = a;
	}

	@Override
	public final void onScrollChanged(View view, int scrollX) {
		ItemTag2 tag = (ItemTag2) view.getTag();
		adapter.owner.statisticItems.get(tag.position).setAnswerCount(scrollX);
	}

}
