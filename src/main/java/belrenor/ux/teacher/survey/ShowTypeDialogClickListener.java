/*
 * Opens the editor's type dialog on click; reset or file loading must have built typeDialog first.
 */
package belrenor.ux.teacher.survey;

import android.view.View;

final class ShowTypeDialogClickListener implements View.OnClickListener
{
	private SurveyEditor editor;
	
	ShowTypeDialogClickListener(SurveyEditor surveyEditor)
	{
		editor = surveyEditor;
	}

	@Override
	public final void onClick(View view)
	{
		editor.typeDialog.show();
	}
}
