/*
 * Applies a pick from the type dialog: it always dismisses the dialog, and only when the index
 * differs from selectedType does it store the index and switch the shown view.
 */
package belrenor.ux.teacher.survey;

import android.content.DialogInterface;

final class TypeChoiceListener implements DialogInterface.OnClickListener
{
	private SurveyEditor editor;
	
	TypeChoiceListener(SurveyEditor surveyEditor)
	{
		editor = surveyEditor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss(); // 关闭对话框
		if (editor.selectedType != which) // 对话框选择项
		{
			editor.selectedType = which; // 改变了答题类型
    		editor.switchView(editor.selectedType);
		}
	}
}
