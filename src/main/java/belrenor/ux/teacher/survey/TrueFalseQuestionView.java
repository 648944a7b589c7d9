/*
 * Edits a true/false question through a title box, true and false toggle buttons, and save and
 * load buttons wired to listener classes. It builds a Quiz with two empty options in two
 * encodings. createSurvey, which SaveSurveyClickListener sends on start, stores 0 for true, 1 for
 * false and -1 for neither, and it replaces an empty title with a sample one. buildQuestion stores
 * bit 0 for true or bit 1 for false, the same bits that showQuestion reads and SurveyFileIO saves
 * per item.
 */
package belrenor.ux.teacher.survey;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.qizfile.QuestionOption;
import belrenor.qizfile.QuestionType;
import belrenor.qizfile.Quiz;
import belrenor.ui.StyleButton;

/**
 * 判断题
 *
 */
public final class TrueFalseQuestionView extends BaseController implements SurveyQuestionView
{
	private EditText titleEdit;
	StyleButton trueButton;
	StyleButton falseButton;
	private StyleButton saveButton;
	private StyleButton loadButton;
	
	/**
	 * Carries a Quiz; the editor connects it to slotSaveSurvey, which asks for a file name.
	 */
	public EventDispatcher cloudChannel = new EventDispatcher(Quiz.class);
	public EventDispatcher answerChannel = new EventDispatcher(SurveyQuestionView.class);
	
	public TrueFalseQuestionView(Activity activity)
	{
		super(activity);
	}
	
	@Override
	public void createView()
	{
		rootView = (ViewGroup)inflater.inflate(R.layout.frm_survey_alternative, null);
	}

	@Override
	public void onServiceConnected(Service engine) {}
	@Override
	public void onVisibilityChanged(boolean visible) {}
	
	@Override
	public void findViews()
	{
		titleEdit = (EditText)rootView.findViewById(R.id.editTitle); 
		trueButton = (StyleButton)rootView.findViewById(R.id.btnTrue); 
		falseButton = (StyleButton)rootView.findViewById(R.id.btnFalse);
		saveButton = (StyleButton)rootView.findViewById(R.id.btnSaveToXML);
		loadButton = (StyleButton)rootView.findViewById(R.id.btnReadFromXML);
        
        // 判断题问题输入框给出提示
        titleEdit.setHint(R.string.frm_survey_edittitle_hint);
	}
	
	/**
	 * False is tested last, so it wins if both are checked; neither gives -1.
	 */
	private int checkedAnswer()
	{
		int result = -1;
		if (trueButton.isChecked())
		{
			result = 0;
		}
		
		if (falseButton.isChecked())
		{
			result = 1;
		}
		return result;
	}
	
	/**
	 * Sends this view on answerChannel, which the editor connects to slotOpenSurvey to show the
	 * open dialog.
	 */
	void fireChanged()
	{
		answerChannel.dispatch(this);
	}
	
	@Override
	public void bindListeners()
	{
        // 为题型分类的按钮设置监听函数
		trueButton.setOnClickListener(new TrueButtonClickListener(this));
		falseButton.setOnClickListener(new ExclusiveToggleListener(this));
		saveButton.setOnClickListener(new SubmitClickListener(this));
		loadButton.setOnClickListener(new ClearClickListener(this));
	}
	
	@Override
	public void initData() {}
	@Override
	public void onDestroy() {}
	
	@Override
	public void showQuestion(Quiz targetSurvey)
	{
		titleEdit.setText(targetSurvey.title);
		// Bit 0 sets true and bit 1 sets false; e.g. answer 2 unchecks true and checks false.
		if ((targetSurvey.answer & 0x1) != 0)
		{
			trueButton.setChecked(true);
		}
		else
		{
			trueButton.setChecked(false);
		}
		if ((targetSurvey.answer & 0x2) != 0)
		{
			falseButton.setChecked(true);
		}
		else
		{
			falseButton.setChecked(false);
		}
	}
	
	@Override
	public Quiz buildQuestion()
	{
		Quiz survey = new Quiz();
		survey.title = titleEdit.getText().toString();
		survey.type = QuestionType.QUESTION_FALSE;
		survey.count = 2;
		survey.options = new QuestionOption[survey.count];
		survey.options[0] = new QuestionOption();
		survey.options[1] = new QuestionOption();
		survey.options[0].text = "";
		survey.options[1].text = "";
		
		// True wins if both are checked; with neither checked, answer keeps whatever new Quiz
		// sets.
		if (trueButton.isChecked())
		{
			survey.answer = 1;
		}
		else if (falseButton.isChecked())
		{
			survey.answer = 2;
		}
		
		return survey;
	}
	
	public Quiz createSurvey()
	{
		Quiz surveyOut = new Quiz();
		surveyOut.type = QuestionType.QUESTION_FALSE; // 判断题
		surveyOut.id = 0; // 问题ID，初始先等于0
		
		String questionTitle = titleEdit.getText().toString();
		// An empty title is replaced by a sample question title from resources.
		surveyOut.title = questionTitle.isEmpty() ? resources.getString(R.string.frm_survey_sample_question_title) : questionTitle;
		
		// Result of checkedAnswer: 0, 1 or -1; SaveSurveyClickListener treats -1 as unanswered.
		surveyOut.answer = checkedAnswer();
		
		surveyOut.count = 2;
		surveyOut.options = new QuestionOption[surveyOut.count];
		for (int i = 0; i < surveyOut.count; i++)
		{
			surveyOut.options[i] = new QuestionOption();
			surveyOut.options[i].text = "";
		}
		
		return surveyOut;
	}
	
	public void clearForm() // 重置判断题，true、false按钮和问题输入框清空
	{
		titleEdit.getText().clear();
		trueButton.setChecked(false);
		falseButton.setChecked(false);
	}
}
