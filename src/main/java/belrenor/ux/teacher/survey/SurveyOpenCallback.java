/*
 * Handles a file picked in the open dialog. When a question loads, it fills the matching type
 * view, rebuilds the type dialog, shows that view and restores the saved time, then returns true.
 * Otherwise it shows the error toast with the path and returns false.
 */
package belrenor.ux.teacher.survey;

import belrenor.qizfile.Quiz;
import belrenor.ui.FileSelectCallback;

final class SurveyOpenCallback implements FileSelectCallback
{
	private SurveyEditor editor;
	
	SurveyOpenCallback(SurveyEditor surveyEditor)
	{
		editor = surveyEditor;
	}

	@Override
	public final boolean onFileSelected(String filePath)
	{
		Quiz survey = SurveyFileIO.loadSurvey(filePath);
		
		if (survey != null)
		{
			switch (survey.type)
			{
				case QUESTION_MULTIPYCHOICE: // 选择题
					editor.selectedType = 0;
					editor.multipleChoiceView.showQuestion(survey);
					break;
				case QUESTION_FALSE: // 判断题
					editor.selectedType = 1;
					editor.trueFalseView.showQuestion(survey);
					break;
				default:
					break;
			}
			editor.typeDialog = editor.createTypeDialog(); // 根据从文件中得到的答题类型重新初始化答题类型提示框
			editor.typeDialog.setCanceledOnTouchOutside(true);
			editor.switchView(editor.selectedType);
			
			// Read right after loadSurvey, which sets this static field.
			editor.durationSeconds = SurveyFileIO.duration;
			editor.updateDurationText();
			return true;
		}
		else
		{
			editor.toast.setText(String.format(editor.errorMessage, filePath));
			editor.toast.show();
			return false;
		}
	}
}
