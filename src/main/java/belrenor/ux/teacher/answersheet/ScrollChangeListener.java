/*
 * Saves a row's horizontal scroll offset into its item. The view's tag must hold the row position
 * as an Integer, which the adapter sets on every bind, and the x offset is stored through
 * setScrollX.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.ui.ScrollViewListener;

final class ScrollChangeListener
implements ScrollViewListener
{
	private AnswerSheetMemberAdapter adapter;
	
	ScrollChangeListener(AnswerSheetMemberAdapter localAnswerSheetMemberAdapter)
	{
		adapter = localAnswerSheetMemberAdapter;
	}
	
	@Override
	public final void onScrollChanged(View view, int paramInt)
	{
		Integer localInteger = (Integer)view.getTag();
		adapter.sheet.items.get(localInteger.intValue()).setScrollX(paramInt);
	}
}
