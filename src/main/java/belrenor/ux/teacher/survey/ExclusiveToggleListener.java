/*
 * Click handler that flips the page's falseButton and, when that leaves it checked, unchecks
 * trueButton, so this click never leaves both checked.
 */
package belrenor.ux.teacher.survey;

import android.view.View;

final class ExclusiveToggleListener implements View.OnClickListener
{
	private TrueFalseQuestionView surveyPage;
	
	ExclusiveToggleListener(TrueFalseQuestionView page)
	{
		this.surveyPage = page;
	}
	
	@Override
	public final void onClick(View v)
	{
		boolean currentState = this.surveyPage.falseButton.isChecked();
		this.surveyPage.falseButton.setChecked(!currentState);
		if (this.surveyPage.falseButton.isChecked())
		{
			this.surveyPage.trueButton.setChecked(false);
		}
	}
}
