/*
 * On click, animates the owner's selected page downward, then dismisses the owner's page menu
 * popup.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class DiscardDialogClickListener implements View.OnClickListener
{
	private AnswerSheetMaker owner;

	DiscardDialogClickListener(AnswerSheetMaker answerSheetMaker)
	{
		this.owner = answerSheetMaker;
	}

	@Override
	public void onClick(View v)
	{
		owner.animatePageMoveDown(owner.selectedPageIndex);
		owner.pageMenuPopup.dismiss();
	}
}
