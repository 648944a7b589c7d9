/*
 * Edits one choice question in a dialog: eight option buttons, of which the first N are shown,
 * plus and minus buttons that move N between 2 and 8, and a score picker limited to 1..100.
 * findViews must run before bindListeners and bindAnswerSheet, because both read the choices list
 * and buttons it fills. bindAnswerSheet copies the question's option count, stored answer and
 * score into the views; getAnswerSheet and saveScore copy view state back. The click listener
 * classes read and change the package-private choices, plus and minus fields directly.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.NumberPicker;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.answersheet.AnswerItem;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;
import belrenor.ux.teacher.answersheet.ChoiceAnswer;
import belrenor.ux.teacher.answersheet.ChoiceQuestion;

public final class AnswerChoicePanel extends BaseController {

	private EventDispatcher dispatcher;

	/**
	 * The question being edited; getAnswerSheet and saveScore write into it, so bindAnswerSheet
	 * must have run first.
	 */
	ChoiceQuestion answerSheet;
	private int score;
	/**
	 * Index i holds the button for choice i, as added in findViews; that index is also the
	 * button's tag and the value stored in the answer's choice list.
	 */
	List<StyleButton> choices;// 选择题选项
	NoTextImageBtn plus;// 选项加
	NoTextImageBtn minus;// 选项减
	private NumberPicker npChoiceScore;
	private View.OnClickListener choiceClickListener;

	public AnswerChoicePanel(Activity activity) {
		super(activity);
		new EventDispatcher(new Class[0]);
		// Starts at 1, the lowest value the picker allows.
		score = 1;
	}

	@SuppressWarnings("unused")
	private void setScoreValue(int value) {
		score = value;
		npChoiceScore.setValue(score);
	}

	@SuppressWarnings("unused")
	private void refreshViews() {
		final int choiceCount = answerSheet.getChoiceCount();
		for (int i = 0; i < 8; ++i) {
			StyleButton button = choices.get(i);
			if (i < choiceCount) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
			button.setChecked(false);
			button.setTextColor(activity.getResources().getColor(
					R.color.textSubFunction));
		}
		{
			AnswerItem answerItem = answerSheet.getAnswer();
			if (answerItem != null) {
				List<Integer> checkedChoices = answerItem.asScoreAnswer()
						.getChoices();
				if (checkedChoices != null) {
					for (int i = 0; i < checkedChoices.size(); i++) {
						Integer buttonPos = checkedChoices.get(i);
						// Each stored index must be 0..7 or get throws; an index at or past
						// choiceCount checks a hidden button, which collectChecked later leaves
						// out.
						StyleButton button = choices.get(buttonPos);
						button.setChecked(true);
						button.setTextColor(activity.getResources().getColor(
								R.color.white));
					}
				}
			}
		}
		// 2 and 8 are the limits the minus and plus listeners keep; with 2 options only plus is
		// enabled.
		if (choiceCount == 2) {
			plus.setEnabled(true);
			minus.setEnabled(false);
		} else if (choiceCount == 8) {
			plus.setEnabled(false);
			minus.setEnabled(true);
		} else {
			plus.setEnabled(true);
			minus.setEnabled(true);
		}

		score = (int) answerSheet.getScore();
		npChoiceScore.setValue(score);
	}

	@Override
	public void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.alert_dlg_choice, null);
	}

	@Override
	public void onServiceConnected(Service service) {
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	/**
	 * Shows the first getChoiceCount() buttons, all unchecked with grey text, then checks and
	 * whitens those in the stored answer, sets plus and minus for the limits and loads the score
	 * into the picker.
	 */
	public void bindAnswerSheet(ChoiceQuestion answerSheet) {
		this.answerSheet = answerSheet;
		final int choiceCount = this.answerSheet.getChoiceCount();
		for (int i = 0; i < 8; ++i) {
			StyleButton button = choices.get(i);
			if (i < choiceCount) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
			button.setChecked(false);
			button.setTextColor(activity.getResources().getColor(
					R.color.textSubFunction));
		}
		{
			AnswerItem answerItem = answerSheet.getAnswer();
			if (answerItem != null) {
				List<Integer> checkedChoices = answerItem.asScoreAnswer()
						.getChoices();
				if (checkedChoices != null) {
					for (int i = 0; i < checkedChoices.size(); i++) {
						Integer buttonPos = checkedChoices.get(i);
						StyleButton button = choices.get(buttonPos);
						button.setChecked(true);
						button.setTextColor(activity.getResources().getColor(
								R.color.white));
					}
				}
			}
		}
		if (choiceCount == 2) {
			plus.setEnabled(true);
			minus.setEnabled(false);
		} else if (choiceCount == 8) {
			plus.setEnabled(false);
			minus.setEnabled(true);
		} else {
			plus.setEnabled(true);
			minus.setEnabled(true);
		}

		// Truncated to int. The picker is limited to 1..100 by bindListeners.
		score = (int) answerSheet.getScore();
		npChoiceScore.setValue(score);
	}

	@Override
	public void findViews() {
		choices = new ArrayList<StyleButton>();
		choices.clear();
		StyleButton btn1 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item1);
		StyleButton btn2 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item2);
		StyleButton btn3 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item3);
		StyleButton btn4 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item4);
		StyleButton btn5 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item5);
		StyleButton btn6 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item6);
		StyleButton btn7 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item7);
		StyleButton btn8 = (StyleButton) rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item8);// 选择题选项
		// The order here makes list index i the item(i+1) button.
		choices.add(btn1);
		choices.add(btn2);
		choices.add(btn3);
		choices.add(btn4);
		choices.add(btn5);
		choices.add(btn6);
		choices.add(btn7);
		choices.add(btn8);
		plus = (NoTextImageBtn) rootView.findViewById(R.id.choice_item_plus);// 选项加
		minus = (NoTextImageBtn) rootView.findViewById(R.id.choice_item_minus);// 选项减
		npChoiceScore = (NumberPicker) rootView.findViewById(R.id.score_picker_choice);// 选择题分数
	}

	@Override
	public void bindListeners() {
		// Fills AnswerSheetUtils.choiceLabels, which the loop below reads by button index, so it
		// must come first and hold at least eight labels.
		AnswerSheetUtils.loadChoiceLabels(activity);
		choiceClickListener = new ChoiceClickListener(this);
		int btnCount = choices.size();
		for (int i = 0; i < btnCount; ++i) {
			String groupName = AnswerSheetUtils.choiceLabels[i];
			choices.get(i).setText(groupName);
			choices.get(i).setTag(i);
			choices.get(i).setOnClickListener(choiceClickListener);
		}

		plus.setOnClickListener(new PlusClickListener(this));
		minus.setOnClickListener(new MinusClickListener(this));
		// Limits are set before the value, so score is applied against the 1..100 range.
		npChoiceScore.setMinValue(1);
		npChoiceScore.setMaxValue(100);
		npChoiceScore.setValue(score);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Counts from the views, so it includes plus and minus clicks not yet saved.
	 */
	public int getChoiceCount() {
		return countVisibleButtons();
	}

	/**
	 * Writes the current views into the question before returning it; the score written is the
	 * field, which only saveScore refreshes from the picker.
	 */
	public ChoiceQuestion getAnswerSheet() {
		saveToSheet();
		return answerSheet;
	}

	public void saveScore() {
		score = npChoiceScore.getValue();
		saveToSheet();
	}

	/**
	 * Replaces the stored answer with a new one on each call. With four buttons visible and the
	 * second and fourth checked, style becomes 4 and choices [1, 3].
	 */
	private void saveToSheet() {
		answerSheet.setScore(score);
		int numOfGroups = countVisibleButtons();
		answerSheet.setStyle(numOfGroups);
		ChoiceAnswer answer = new ChoiceAnswer();
		List<Integer> choiceslist = collectChecked();
		answer.setChoices(choiceslist);
		answerSheet.setAnswer(answer);
	}

	/**
	 * Checks all eight buttons, not a prefix; plus and minus keep visible buttons contiguous from
	 * index 0, so the count is also the index of the first hidden one.
	 */
	final int countVisibleButtons() {
		int counts = 0;
		for (int i = 0; i < 8; i++) {
			StyleButton button = choices.get(i);
			if (button.getVisibility() == View.VISIBLE) {
				counts++;
			}
		}
		return counts;
	}

	/**
	 * Indexes come out in ascending order; checked buttons that are hidden are left out.
	 */
	private List<Integer> collectChecked() {
		List<Integer> arrayList = new ArrayList<Integer>();
		for (int i = 0; i < 8; ++i) {
			StyleButton button = choices.get(i);
			if (button.getVisibility() == View.VISIBLE) {
				if (button.isChecked()) {
					arrayList.add(i);
				}
			}
		}
		return arrayList;
	}
}
