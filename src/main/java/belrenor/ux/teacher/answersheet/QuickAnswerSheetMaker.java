/*
 * Controller for a screen that builds a uniform answer sheet from a few settings: name, minutes,
 * question type, question count, and either a per-question score or, for type 2, a blank count and
 * a score per blank. createView inflates rootView, which findViews and bindListeners then read, so
 * it must run before them. The listener classes in this package read and write the package-private
 * fields directly. onServiceConnected links the four picker dialogs to the slot methods, and
 * unbindService unlinks them. buildAnswerSheet turns the current fields into questions, saves the
 * sheet to a temp path and returns it, or returns null if saving fails.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;
import belrenor.ui.NumberPicker;

public final class QuickAnswerSheetMaker extends BaseController {

	/**
	 * Carries a sheet loaded through the file dialog out of this controller; FileSelectListener
	 * dispatches it.
	 */
	public EventDispatcher caller = new EventDispatcher(AnswerSheet.class);

	int timeMinutes = 10;
	/**
	 * Index into typeNames: 0 choice, 1 true/false, 2 completion, 3 essay, 4 handwriting; value 2
	 * switches scoring to blanks.
	 */
	int questionType = 0;
	int questionCount = 10;
	/**
	 * Per-question score, used for every type except 2.
	 */
	int score = 1;

	/**
	 * Blanks per completion question; refreshBlankCount disables the add button at 32 and the
	 * remove button at 1 or below.
	 */
	int blankCount = 1;

	/**
	 * Score per blank; the slots keep blankCount times blankScore at or below 100.
	 */
	int blankScore = 1;

	/**
	 * Field initializers run after super(activity), so activity is already set when these dialogs
	 * are created.
	 */
	QuestionCountDialog countPicker = new QuestionCountDialog(activity);

	QuickMakeScoreDialog scorePicker = new QuickMakeScoreDialog(activity);

	private FillBlankCountDialog blankCountPicker = new FillBlankCountDialog(activity);

	FillBlankScoreDialog blankScorePicker = new FillBlankScoreDialog(activity);

	/**
	 * Built once in the constructor and reused each time TypeClickListener shows it.
	 */
	AlertDialog typeDialog;

	CharSequence[] typeNames;

	/**
	 * Message text passed to String.format with the failed file path in FileSelectListener.
	 */
	String cannotOpenMessage;

	private FileDialog fileDialog;

	/**
	 * A single toast reused for every failed open; its text is replaced before each show.
	 */
	Toast toast;

	/**
	 * Current sheet name; it stays equal to defaultTitle until the user confirms a name.
	 */
	String title;

	private String defaultTitle;

	private String lastName;

	private String defaultName;

	TextView nameText;
	TextView timeText;
	TextView typeText;
	private TextView countText;
	private TextView scoreText;
	LinearLayout completionLayout1;
	LinearLayout completionLayout2;
	private TextView blankScoreText;

	private View addButton;
	private View deleteButton;

	private TextView blankText;

	private LinearLayout titleLayout;
	private LinearLayout typeLayout;
	private LinearLayout countLayout;
	private LinearLayout scoreLayout;

	private CompoundButton toggleBox;
	private EditText nameEdit;
	private Spinner typeSpinner;
	private ArrayAdapter<String> typeAdapter;

	private NetworkService ns;

	/**
	 * Building the type dialog here lets TypeClickListener show it without rebuilding; a touch
	 * outside the dialog cancels it.
	 */
	public QuickAnswerSheetMaker(Activity activity) {
		super(activity);

		typeDialog = createTypeDialog();
		typeDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(
				R.layout.frm_answersheet_quick_maker_view, null);

		defaultTitle = activity.getResources().getString(
				R.string.answersheet_custom_maker_title_text);
		// The default title stands for no name chosen yet; showNameTimeDialog relies on this.
		title = defaultTitle;
	}

	@Override
	public final void onServiceConnected(Service s) {
		// Each link is made by method name, so every string must match a public slot method's name
		// exactly.
		countPicker.valueSink.connect(this, "slotSetCount");
		scorePicker.valueSink.connect(this, "slotSetScore");
		blankCountPicker.valueSink.connect(this, "slotSetBlankNum");
		blankScorePicker.valueSink.connect(this, "slotSetBlankScore");
	}

	@Override
	public final void onVisibilityChanged(boolean b) {

	}

	@Override
	public final void findViews() {
		titleLayout = (LinearLayout) rootView.findViewById(R.id.frm_answersheet_maker_layout_quick_maker_title);
		typeLayout = (LinearLayout) rootView.findViewById(R.id.frm_answersheet_maker_layout_quick_maker_type);
		countLayout = (LinearLayout) rootView.findViewById(R.id.frm_answersheet_maker_layout_quick_maker_count);
		scoreLayout = (LinearLayout) rootView.findViewById(R.id.frm_answersheet_maker_layout_quick_maker_score);

		nameText = (TextView) rootView.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_name);
		timeText = (TextView) rootView.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_time);
		typeText = (TextView) rootView.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_type);
		countText = (TextView) rootView.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_count);
		scoreText = (TextView) rootView.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_score);
		completionLayout1 = (LinearLayout) rootView.findViewById(R.id.frm_answersheet_maker_layout_quick_maker_type_completion1);
		completionLayout2 = (LinearLayout) rootView.findViewById(R.id.frm_answersheet_maker_layout_quick_maker_type_completion2);
		blankScoreText = (TextView) rootView.findViewById(R.id.frm_answersheet_quick_maker_text_answersheet_type_completion_blank_score);

		addButton = rootView.findViewById(R.id.btnAdd);
		deleteButton = rootView.findViewById(R.id.btnDelete);

		blankText = (TextView) rootView.findViewById(R.id.blankTextView);

		fileDialog = FileDialog.openAnswerSheet(activity, DensityUtil.defaultDir);
		fileDialog.setTitle(activity.getResources().getString(R.string.frm_quick_answersheet_browserfile_desc));

		// Created once with empty text, which FileSelectListener replaces before showing.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
	}

	@Override
	public final void bindListeners() {
		// Each listener keeps a reference to this controller and works on its fields directly.
		titleLayout.setOnClickListener(new TitleClickListener(this));
		typeLayout.setOnClickListener(new TypeClickListener(this));
		countLayout.setOnClickListener(new QuestionCountClickListener(this));
		scoreLayout.setOnClickListener(new ScoreClickListener(this));
		completionLayout2.setOnClickListener(new BlankScoreClickListener(this));

		fileDialog.setOnSelectListener(new FileSelectListener(this));

		addButton.setOnClickListener(new BlankCountAddListener(this));
		deleteButton.setOnClickListener(new BlankCountRemoveListener(this));
	}

	@Override
	public final void initData() {
		cannotOpenMessage = activity.getString(R.string.toast_file_cannotopen);

		List<String> typeList = new ArrayList<String>();
		typeList.add(activity.getString(R.string.frm_answersheet_question_type_choice));
		typeList.add(activity.getString(R.string.frm_answersheet_question_type_true_false));
		typeList.add(activity.getString(R.string.frm_answersheet_question_type_completion));
		typeList.add(activity.getString(R.string.frm_answersheet_question_type_essay));
		typeList.add(activity.getString(R.string.frm_answersheet_question_type_handwritting));

		// The order here must match the questionType indices used by updateTypeText,
		// buildAnswerSheet and TypeChoiceListener.
		typeNames = new CharSequence[5];
		typeNames[0] = activity.getResources().getString(R.string.frm_answersheet_question_type_choice);
		typeNames[1] = activity.getResources().getString(R.string.frm_answersheet_question_type_true_false);
		typeNames[2] = activity.getResources().getString(R.string.frm_answersheet_question_type_completion);
		typeNames[3] = activity.getResources().getString(R.string.frm_answersheet_question_type_essay);
		typeNames[4] = activity.getResources().getString(R.string.frm_answersheet_question_type_handwritting);

		String blankCountFormat = activity.getResources().getString(R.string.frm_answersheet_question_type_blank_num_format_new) + " %d";
		String blankScoreFormat = activity.getResources().getString(R.string.frm_answersheet_question_type_blank_score_format_new) + " %d";
	}

	@Override
	public final void unbindService() {
		countPicker.valueSink.disconnect(this);
		scorePicker.valueSink.disconnect(this);

		blankCountPicker.valueSink.disconnect(this);
		blankScorePicker.valueSink.disconnect(this);
	}

	private AlertDialog createTypeDialog() {
		AlertDialog.Builder typeDialogBuilder = new AlertDialog.Builder(activity, 3);
		typeDialogBuilder.setCancelable(true);
		// The checked item starts at questionType, and TypeChoiceListener receives the picked
		// index as which.
		typeDialogBuilder.setSingleChoiceItems(typeNames, questionType, new TypeChoiceListener(this));
		AlertDialog typeDialog = typeDialogBuilder.create();

		return typeDialog;
	}

	/**
	 * Resets the title to the default and rewrites every label from the current fields. The two
	 * blank refreshes leave scoreText showing blankCount times blankScore.
	 */
	public final void refreshAll() {

		title = defaultTitle;
		nameText.setText(title);
		timeText.setText(activity.getResources().getString(R.string.frm_quick_answersheet_minute, timeMinutes));
		countText.setText(String.valueOf(questionCount));
		scoreText.setText(String.valueOf(score));

		refreshBlankCount(blankCount);
		refreshBlankScore(blankScore);
		// For any type other than 2, the per-question score is written back last; without this,
		// the label would show the blank total, for example 1 times 1, instead of score.
		if (2 != questionType) {
			scoreText.setText(String.valueOf(score));
		}
	}

	public final String getTitle() {
		return title;
	}

	public final int getQuestionCount() {
		return questionCount;
	}

	/**
	 * Indices outside 0 to 4 leave the label unchanged.
	 */
	void updateTypeText(int type) {
		switch (type) {
		case 0:
			typeText.setText(typeNames[0]);
			break;
		case 1:
			typeText.setText(typeNames[1]);
			break;
		case 2:
			typeText.setText(typeNames[2]);
			break;
		case 3:
			typeText.setText(typeNames[3]);
			break;
		case 4:
			typeText.setText(typeNames[4]);
			break;
		default:
			break;
		}
	}

	/**
	 * Creates questionCount questions of one type, numbered and labelled 1 to questionCount; a
	 * count of zero gives an empty list. It saves the sheet to the shared temp path and returns
	 * it, or returns null when saving fails.
	 */
	public final AnswerSheet buildAnswerSheet() {
		AnswerSheet answerSheet = new AnswerSheet();

		answerSheet.setSheetName(title);
		answerSheet.setDuration(timeMinutes);

		Question question;
		// the handwriting choice (4) is created as item type 5
		int type = 4 == questionType ? 5 : questionType;
		List<Question> questions = new ArrayList<Question>();
		for (int i = 1; i <= questionCount; i++) {
			question = QuestionFactory.createQuestion(i, type);
			// Completion questions score blankCount times blankScore (for example 3 blanks at 2
			// points give 6) and take blankCount as their style.
			if (2 == questionType) {
				question.setScore(blankCount * blankScore);
				question.asCompletion().setStyle(blankCount);
			} else {
				question.setScore(score);
			}
			question.setNumber(i);
			question.setLabel(String.format("%d", i));
			questions.add(question);
		}

		answerSheet.setQuestions(questions);

		// The same temp path is stored in the sheet as its class model and used as the save
		// target.
		String filePath = AnswerSheetUtils.tempSheetPath;
		answerSheet.setClassModel(filePath);
		if (AnswerSheetStore.saveSheet(answerSheet, filePath)) {
			return answerSheet;
		} else {
			return null;
		}
	}

	/**
	 * Builds a new dialog on each call to edit the sheet name and minutes; the values change only
	 * through NameTimeConfirmListener.
	 */
	public final void showNameTimeDialog() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.answersheet_maker_propertyset_view, null);

		EditText nameEditText = (EditText) view
				.findViewById(R.id.asProperty_editText_name);
		// Names are limited to 64 characters.
		nameEditText
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						64) });
		// The default title is not filled in, so for a new sheet the field starts empty and OK
		// starts disabled.
		if (!title.equals(defaultTitle)) {
			nameEditText.setText(title);
		}
		nameEditText.setSelectAllOnFocus(true);

		NumberPicker timePicker = (NumberPicker) view
				.findViewById(R.id.asProperty_time_picker);
		// The time picker allows 1 to 999 minutes and starts at the current timeMinutes.
		timePicker.setMinValue(1);
		timePicker.setMaxValue(999);
		timePicker.setValue(timeMinutes);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity, 3);
		builder.setTitle(activity.getString(R.string.frm_answersheet_edit_nametime_dlg_title));
		builder.setView(view);
		builder.setPositiveButton(R.string.btn_ok, new NameTimeConfirmListener(this, nameEditText, timePicker));
		builder.setNegativeButton(R.string.btn_cancel, new NameTimeCancelListener(this));
		AlertDialog alertDialog = builder.create();

		alertDialog.setOnDismissListener(new NameTimeDismissListener(this));
		alertDialog.getWindow().setSoftInputMode(16);

		alertDialog.setOnKeyListener(new NameTimeKeyListener(this));
		alertDialog.show();

		// getButton returns the button only once the dialog has been shown, so this lookup has to
		// come after alertDialog.show().
		Button okButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
		// This first check uses the raw length, while TitleTextWatcher trims the text on every
		// later edit.
		if (nameEditText.getText().length() <= 0) {
			okButton.setEnabled(false);
		}
		nameEditText.addTextChangedListener(new TitleTextWatcher(this, okButton));
	}

	/**
	 * Builds one numbered blank for each count; for example, 3 gives "1.______  2.______  3.______
	 * ". Zero or a negative count gives an empty string.
	 */
	private static String buildBlankLabels(int blankNum) {
		StringBuffer sb = new StringBuffer();
		if (blankNum > 1) {
			for (int i = 0;i < blankNum; ++i) {
				sb.append((i+1)).append(".______  ");
			}
		} else if (1 == blankNum) {
			sb.append("1.______  ");
		}
		return sb.toString();
	}

	/**
	 * Labels are drawn from the argument, while the total and the button states come from the
	 * fields. Add stays enabled below 32, and remove only above 1.
	 */
	private void refreshBlankCount(int blankNum) {
		int score = blankCount * blankScore;
		scoreText.setText(String.valueOf(score));
		blankText.setText(buildBlankLabels(blankNum));

		addButton.setEnabled(blankCount < 32);
		deleteButton.setEnabled(blankCount <= 1 ? false : true);
	}

	/**
	 * Shows the per-blank score from the argument and the total from the fields; for example, 4
	 * blanks at 5 points show 20.
	 */
	private void refreshBlankScore(int blankScore) {
		blankScoreText.setText(String.valueOf(blankScore));
		int score = blankCount * this.blankScore;
		scoreText.setText(String.valueOf(score));
	}

	/**
	 * Rejects a count whose total would pass 100 with a toast and does not store it; for example,
	 * 11 blanks at 10 points gives 110 and is refused, while 10 gives exactly 100 and is kept.
	 */
	public final void slotSetBlankNum(Integer blankNum) {
		if (blankNum * blankScore > 100) {
			Toast.makeText(activity,
					R.string.frm_answersheet_score_limit,
					Toast.LENGTH_SHORT).show();
		} else {
			blankCount = blankNum;
			refreshBlankCount(blankCount);
		}
	}

	/**
	 * Checks the same limit against the current blankCount; if the new score is refused,
	 * blankScore keeps its old value.
	 */
	public final void slotSetBlankScore(Integer blankScore) {
		if (blankCount * blankScore > 100) {
			Toast.makeText(activity,
					R.string.frm_answersheet_score_limit,
					Toast.LENGTH_SHORT).show();
		} else {
			this.blankScore = blankScore;
			refreshBlankScore(this.blankScore);
		}
	}

	/**
	 * Stores and shows the count without any range check.
	 */
	public final void slotSetCount(Integer count) {
		this.questionCount = count;
		countText.setText(String.valueOf(questionCount));
	}

	/**
	 * Stores and shows the per-question score; scoreText is the same label that shows the blank
	 * total for type 2.
	 */
	public final void slotSetScore(Integer score) {
		this.score = score;
		scoreText.setText(String.valueOf(this.score));
	}
}
