/*
 * Handles the start button. It builds a question from the view chosen by selectedType and
 * dispatches it with the answer time and a flag that is true when answer is 0 for
 * QUESTION_MULTIPYCHOICE or -1 for QUESTION_FALSE. If no question is built, including for a
 * selectedType other than 0 or 1, it shows a toast.
 */
package belrenor.ux.teacher.survey;

import android.view.View;
import android.widget.Toast;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.qizfile.QuestionType;
import belrenor.qizfile.Quiz;

final class SaveSurveyClickListener implements View.OnClickListener
{
	private SurveyEditor editor;
	
	SaveSurveyClickListener(SurveyEditor surveyEditor)
	{
		editor = surveyEditor;
	}

	@Override
	public final void onClick(View view)
	{
		CloudFragmentHelper.hideSoftInput(editor.context, editor.activity.getWindow());
		Quiz survey = null;
		
		// 根据选择的题型获得对应视图的题目UI信息
		switch (editor.selectedType)
		{
			case 0:
				survey = editor.multipleChoiceView.buildValidatedQuestion();
				break;
			case 1:
				survey = editor.trueFalseView.createSurvey();
				break;
		}
		
		if (survey != null)
		{
			boolean autoSubmit = false;
			if (survey.type == QuestionType.QUESTION_MULTIPYCHOICE)
			{
				autoSubmit = (survey.answer == 0);
			}
			else if (survey.type == QuestionType.QUESTION_FALSE)
			{
				// 0xFFFFFFFF is -1 as an int, which checkedAnswer returns when neither button is
				// checked.
				autoSubmit = (survey.answer == 0xFFFFFFFF);
			}
			editor.cloudChannel.dispatch(survey, editor.durationSeconds, autoSubmit);
		}
		else
		{
			Toast.makeText(editor.context, editor.resources.getString(R.string.frm_survey_exist_same_answer), Toast.LENGTH_SHORT).show();
		}
	}
}
