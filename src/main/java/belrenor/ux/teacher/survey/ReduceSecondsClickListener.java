/*
 * Handles the editor's reduce-time button, lowering the answer time by 30 seconds per click.
 */
package belrenor.ux.teacher.survey;

import android.view.View;

final class ReduceSecondsClickListener implements View.OnClickListener
{
	private SurveyEditor editor;
	
	ReduceSecondsClickListener(SurveyEditor surveyEditor)
	{
		editor = surveyEditor;
	}

	@Override
	public final void onClick(View view)
	{
		// The checks use the value before subtracting: 60 drops to the 30 floor, and 3600 leaves
		// the top.
		if (editor.durationSeconds == 60)
		{
			editor.reduceSecondsButton.setEnabled(false);
		}
		else if (editor.durationSeconds == 3600)
		{
			editor.addSecondsButton.setEnabled(true);
		}
		editor.durationSeconds -= 30;
		editor.updateDurationText();
	}
}
