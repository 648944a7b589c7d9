/*
 * Switches the owner to the member list: memberList is shown and answerView hidden,
 * btnShowStatistic becomes visible and btnHideStatistic invisible; HideStatisticClickListener
 * reverses all four.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ShowStatisticClickListener
implements View.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	ShowStatisticClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}
	
	@Override
	public void onClick(View paramView)
	{
		owner.btnShowStatistic.setVisibility(View.VISIBLE);
		owner.btnHideStatistic.setVisibility(View.INVISIBLE);
		owner.answerView.getView().setVisibility(View.INVISIBLE);
		owner.memberList.getView().setVisibility(View.VISIBLE);
	}
}
