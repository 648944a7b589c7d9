/*
 * On click, animates the owner's selected page upward, then dismisses the owner's page menu popup.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class SaveDialogClickListener implements View.OnClickListener
{
	private AnswerSheetMaker owner;

	SaveDialogClickListener(AnswerSheetMaker answerSheetMaker)
	{
		this.owner = answerSheetMaker;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.animatePageMoveUp(this.owner.selectedPageIndex);
		this.owner.pageMenuPopup.dismiss();
	}
}
