/*
 * Switches the owner to the answer view: answerView is shown and memberList hidden,
 * btnHideStatistic becomes visible and btnShowStatistic invisible; ShowStatisticClickListener
 * reverses all four.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class HideStatisticClickListener implements View.OnClickListener
{
	private AnswerSheetTestingView owner;
	
	HideStatisticClickListener(AnswerSheetTestingView paramOwner)
	{
		owner = paramOwner;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		owner.btnShowStatistic.setVisibility(View.INVISIBLE);
		owner.btnHideStatistic.setVisibility(View.VISIBLE);
		owner.answerView.getView().setVisibility(View.VISIBLE);
		owner.memberList.getView().setVisibility(View.INVISIBLE);
	}
}
