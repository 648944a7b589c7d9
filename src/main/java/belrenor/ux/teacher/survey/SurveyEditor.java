/*
 * Edits one survey question before it is started. It puts either a multiple-choice view or a
 * true/false view into its container by selectedType, and it keeps an answer time in seconds that
 * moves in 30-second steps. Both views' save and open signals lead to file dialogs in the survey
 * directory. The listener classes work on its package-private fields directly. reset, refresh and
 * switchView use views assigned in findViews, so findViews must run first.
 */
package belrenor.ux.teacher.survey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.liba.BaseController;
import belrenor.qizfile.Quiz;
import belrenor.ui.FileDialog;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.StyleButton;

public final class SurveyEditor extends BaseController
{
	TrueFalseQuestionView trueFalseView;
	MultiChoiceView multipleChoiceView;
	/**
	 * Question waiting for a file name: slotSaveSurvey sets it, and slotSaveCallback writes it
	 * once the save dialog answers.
	 */
	private Quiz pendingSurvey;
	
	/**
	 * Index into typeNames and the case number in switchView and SaveSurveyClickListener: 0 is
	 * multiple choice, 1 is true/false.
	 */
	int selectedType = -1; // 当前选中的题目类型，初始未选中
	private ViewGroup questionContainer;
	private StyleButton startButton;
	private StyleButton typeButton;
	private CharSequence[] typeNames;
	private TextView durationText;
	private String durationLabel;
	NoTextImageBtn addSecondsButton;
	NoTextImageBtn reduceSecondsButton;
	/**
	 * The add and reduce listeners keep it between 30 and 3600; opening a file copies the file's
	 * duration into it.
	 */
	int durationSeconds = 60; // 答题时间（单位：秒），初始为1分钟
	
	private SurveyQuestionView pendingCallback;
	/**
	 * Sends the built question, the time in seconds and the no-answer flag from
	 * SaveSurveyClickListener.
	 */
	public EventDispatcher cloudChannel = new EventDispatcher(Quiz.class, Integer.class, Boolean.class);
	AlertDialog typeDialog;
	Toast toast;
	String errorMessage;
	
	private FileDialog openDialog;
	private FileDialog saveDialog;
	
	public SurveyEditor(Activity activity)
	{
		super(activity);
		
		multipleChoiceView = new MultiChoiceView(activity);
		trueFalseView = new TrueFalseQuestionView(activity);
		
		// Slots are named as strings, so a renamed slot method no longer matches this wiring.
		multipleChoiceView.saveCallbacks.connect(this, "slotSaveSurvey");
		multipleChoiceView.clearCallbacks.connect(this, "slotOpenSurvey");
		
		trueFalseView.cloudChannel.connect(this, "slotSaveSurvey");
		trueFalseView.answerChannel.connect(this, "slotOpenSurvey");
		
		saveDialog = FileDialog.createSaveDialog(context, "", DensityUtil.getDirectory(DensityUtil.SURVEY_DIR), 4);
		openDialog = FileDialog.openFile(context, DensityUtil.getDirectory(DensityUtil.SURVEY_DIR));
		// A name chosen in the save dialog reaches slotSaveCallback; a file picked in the open
		// dialog reaches SurveyOpenCallback.
		saveDialog.resultMap.connect(this, "slotSaveCallback");
		openDialog.setOnSelectListener(new SurveyOpenCallback(this));
	}
	
	@Override
	public void createView()
	{
		rootView = (ViewGroup)inflater.inflate(R.layout.frm_survey_edit, null);
	}

	@Override
	public void onServiceConnected(Service engine)
	{
	}

	@Override
	public void onVisibilityChanged(boolean visible)
	{
	}

	@Override
	public void findViews()
	{
		questionContainer = (ViewGroup)rootView.findViewById(R.id.layoutEditQuestion);
		startButton = (StyleButton)rootView.findViewById(R.id.btnStart);
		reduceSecondsButton = (NoTextImageBtn)rootView.findViewById(R.id.btnReduceSeconds);
		durationText = (TextView)rootView.findViewById(R.id.tvDurationSeconds);
		addSecondsButton = (NoTextImageBtn)rootView.findViewById(R.id.btnAddSeconds);
		typeButton = (StyleButton)rootView.findViewById(R.id.btnSelType);
		
		typeNames = new CharSequence[2];
		typeNames[0] = resources.getString(R.string.IDS_QUESTION_TYPE_CHOICE);
		typeNames[1] = resources.getString(R.string.IDS_QUESTION_TYPE_TRUE_FALSE);
		
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	@Override
	public void bindListeners()
	{
		startButton.setOnClickListener(new SaveSurveyClickListener(this)); // 提交题目UI信息
		addSecondsButton.setOnClickListener(new AddSecondsClickListener(this)); // 增加答题时间
		reduceSecondsButton.setOnClickListener(new ReduceSecondsClickListener(this)); // 减少答题时间
		typeButton.setOnClickListener(new ShowTypeDialogClickListener(this)); // 弹出答题类型选择
	}

	@Override
	public void initData()
	{
		durationLabel = resources.getString(R.string.frm_survey_duration);
		errorMessage = context.getString(R.string.toast_file_cannotopen);
	}
	
	/**
	 * 显示选中的题型视图
	 * @param quizType 题型
	 */
	void switchView(int quizType)
	{
		// Hides the keyboard and empties the container so only one view is shown; any other value,
		// like the initial -1, leaves the container empty.
		CloudFragmentHelper.hideSoftInput(context, activity.getWindow());
		questionContainer.removeAllViews();
		
		switch (quizType)
		{
			case 0:
				typeButton.setText(typeNames[0]);
				questionContainer.addView(multipleChoiceView.getView());
				break;
			case 1:
				typeButton.setText(typeNames[1]);
				questionContainer.addView(trueFalseView.getView());
				break;
			default:
				break;
		}
	}
    
    /**
     * 初始化答题类型提示框
     * @return 答题类型提示框AlertDialog对象
     */
	final AlertDialog createTypeDialog()
	{
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setCancelable(true);
		// selectedType is the checked item, and -1 checks none; TypeChoiceListener turns a pick
		// into a view switch.
		builder.setSingleChoiceItems(typeNames, selectedType, new TypeChoiceListener(this));
		dialog = builder.create();
		
		return dialog;
	}
	
	/**
	 * 更新答题时间选择上的时间显示
	 */
	final void updateDurationText()
	{
		// E.g. 90 seconds gives minute 1 and second 30, shown as the label plus " 01 : 30".
		int minute = durationSeconds / 60;
		int second = durationSeconds % 60;
		String timeSting = String.format(" %02d : %02d", minute, second);
		durationText.setText(durationLabel + timeSting);
	}

	@Override
	public void onDestroy()
	{
	}
	
	/**
	 * 显示问题编辑界面
	 */
	public void refresh()
	{
		switchView(selectedType);
		updateDurationText();
	}
	
	/**
	 * 重置问题编辑界面选项
	 */
	public void reset()
	{
		multipleChoiceView.clearChoices();
		trueFalseView.clearForm();
		
		// Back to multiple choice and one minute; the dialog is rebuilt so its checked item is 0
		// before the type button gets it.
		selectedType = 0;
		durationSeconds = 60;
		typeDialog = null;
		typeDialog = createTypeDialog();
		typeButton.setDialog(typeDialog);
		typeButton.setText(typeNames[selectedType]);
		updateDurationText();
	}
	
	public void slotOpenSurvey(SurveyQuestionView targetView)
	{
		// The view argument is unused; the directory is set again before each showing.
		openDialog.setCurrentDirectory(DensityUtil.getDirectory(DensityUtil.SURVEY_DIR));
		openDialog.show();
	}
	
	public void slotSaveSurvey(Quiz survey)
	{
		pendingSurvey = survey;
		
		saveDialog.setCurrentDirectory(DensityUtil.getDirectory(DensityUtil.SURVEY_DIR));
		saveDialog.setFileName(context.getResources().getString(R.string.file_new_survey_default_name));
		saveDialog.show();
	}
	
	public void slotSaveCallback(String fileName, Integer second)
	{
		if (pendingSurvey != null)
		{
			// Writes the editor's current answer time; the dialog's second argument is not used.
			SurveyFileIO.saveSurvey(pendingSurvey, durationSeconds, fileName);
		}
	}
}
