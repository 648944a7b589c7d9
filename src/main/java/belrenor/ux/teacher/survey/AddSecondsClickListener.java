/*
 * Handles the editor's add-time button, raising the answer time by 30 seconds per click.
 */
package belrenor.ux.teacher.survey;

import android.view.View;

final class AddSecondsClickListener implements View.OnClickListener
{
	private SurveyEditor editor;
	
	AddSecondsClickListener(SurveyEditor surveyEditor)
	{
		editor = surveyEditor;
	}

	@Override
	public final void onClick(View view)
	{
		// The checks use the value before adding: 3570 becomes 3600, the top, and 30 leaves the
		// bottom.
		if (editor.durationSeconds == 3570)
		{
			editor.addSecondsButton.setEnabled(false); // 禁用增量按钮
		}
		else if (editor.durationSeconds == 30)
		{
			editor.reduceSecondsButton.setEnabled(true);
		}
		editor.durationSeconds += 30;
		editor.updateDurationText();
	}
}
