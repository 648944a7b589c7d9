/*
 * Edits one multiple-choice survey question: a title field plus a vertical list of option rows,
 * each with an index label, text field, answer checkbox and delete button. Checked rows form the
 * answer as a bitmask where bit i marks row i, so rows are labelled and tagged by position and
 * each change in row count ends in refreshChoices. showQuestion loads a Quiz into the rows, and
 * buildQuestion or buildValidatedQuestion read them back. Save dispatches the built Quiz through
 * saveCallbacks and read dispatches this view through clearCallbacks. findViews must run before
 * any row method, since it assigns choiceLayout and addButton.
 */
package belrenor.ux.teacher.survey;

import android.app.Activity;
import android.app.Service;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.liba.BaseController;
import belrenor.qizfile.QuestionOption;
import belrenor.qizfile.QuestionType;
import belrenor.qizfile.Quiz;
import belrenor.ui.NoTextImageBtn;
import belrenor.ui.StyleButton;

@SuppressWarnings({ "Convert2Diamond", "Anonymous2MethodRef" })
public final class MultiChoiceView extends BaseController implements SurveyQuestionView
{
	// Dispatched with the Quiz from buildQuestion when the save button is clicked.
	public EventDispatcher saveCallbacks;
	// Dispatched with this view itself when the read button is clicked.
	public EventDispatcher clearCallbacks;
	ScrollView scrollView;
	private EditText titleEdit;
	private LinearLayout choiceLayout;
	private Button addButton;
	private StyleButton saveButton;
	private StyleButton readButton;
	// Prefix for row hints and default option texts, loaded from resources in initData.
	private String answerName;
	private int answerMask;
	
	public MultiChoiceView(Activity a)
	{
		super(a);
		this.saveCallbacks = new EventDispatcher(Quiz.class);
		this.clearCallbacks = new EventDispatcher(SurveyQuestionView.class);
	}
	
	@SuppressWarnings("unused")
    private int checkedMask()
	{
		int mask = 0;
		int count = this.choiceCount();
		for (int i = 0; i < count; ++i)
		{
			CheckBox checkbox = (CheckBox)((LinearLayout)this.choiceLayout.getChildAt(i)).findViewById(R.id.isCheck);
			if (!checkbox.isChecked()) continue;
			mask |= 1 << i;
		}
		return mask;
	}
	
	private int choiceCount()
	{
		return this.choiceLayout.getChildCount();
	}
	
	// Appends one unchecked row at position count, the current row count, so its label is
	// choiceItems[count]; with four rows the new row gets choiceItems[4] and the hint answerName
	// plus that label. choiceItems must have an entry at that index, and option text is capped at
	// 512 characters.
	public final void addChoice()
	{
		int count = this.choiceCount();
		LinearLayout layout = (LinearLayout)this.inflater.inflate(R.layout.frm_survey_choiceitem, null);
		TextView text = (TextView)layout.findViewById(R.id.itemIndex);
		EditText edittext = (EditText)layout.findViewById(R.id.editText);
		CheckBox checkbox = (CheckBox)layout.findViewById(R.id.isCheck);
		NoTextImageBtn deletebtn = (NoTextImageBtn)layout.findViewById(R.id.btnDelete);
		text.setText(SurveyModule.choiceItems[count]);
		edittext.setHint(this.answerName + " " + SurveyModule.choiceItems[count]);
		edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(512)});
		checkbox.setChecked(false);
		// The handler reads the row's position from the button tag at click time rather than
		// capturing count, so it still points at the right row after earlier rows are removed.
		deletebtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// the tag holds the row index set by refreshChoices()
				int n = (Integer) v.getTag();
				if (n != -1) {
					removeChoice(n);
				}
			}
		});
		this.choiceLayout.addView(layout, count);
		if (count == 8)
		{
			addButton.setVisibility(View.INVISIBLE);
		}
		// Must follow the insert: it gives the new row's delete button its index tag and resets
		// delete and add button visibility; without a tag, unboxing it in the delete handler would
		// throw on click.
		refreshChoices();
	}
	
	// Does nothing while exactly two rows remain. Otherwise removes the row at index and relabels
	// every remaining row by its new position; with four rows, removing index 1 gives the former
	// rows 2 and 3 the labels and hints of choiceItems[1] and choiceItems[2], and refreshChoices
	// then re-tags them 1 and 2. The soft keyboard is hidden afterwards.
	private void removeChoice(int index) {

		if (choiceLayout.getChildCount() != 2) {
			choiceLayout.removeViewAt(index);
			int count = choiceLayout.getChildCount();
			int i = 0;
			for (; i < count; i++) {
				View view = choiceLayout.getChildAt(i);
				TextView textView = (TextView) view.findViewById(R.id.itemIndex);
				EditText editText = (EditText) view.findViewById(R.id.editText);
				textView.setText(SurveyModule.choiceItems[i]);
				editText.setHint((new StringBuilder())
								.append(answerName)
				.append(" ")
				.append(SurveyModule.choiceItems[i])
				.toString());
			}

				refreshChoices();
				CloudFragmentHelper.hideSoftInput(activity, activity.getWindow());
			}
		}

		// Delete buttons are hidden (INVISIBLE) at two rows or fewer and shown (VISIBLE)
		// otherwise. Each tag is set to the row's current index for the delete handler. The add
		// button is hidden at eight rows.
		private void refreshChoices() {
			int count = choiceLayout.getChildCount();
			for (int index = 0; index < count; index++) {
				View view = choiceLayout.getChildAt(index);
				NoTextImageBtn deletebtn = (NoTextImageBtn) view.findViewById(R.id.btnDelete);
				if (count <= 2) {
					deletebtn.setVisibility(View.INVISIBLE);
				} else {
					deletebtn.setVisibility(View.VISIBLE);
				}
				deletebtn.setTag(index);
			}

			if (count == 8) {
			addButton.setVisibility(View.INVISIBLE);
			} else {
			addButton.setVisibility(View.VISIBLE);
			}
		}

	// Returns null if any pair of rows has equal non-empty trimmed text; the comparison is
	// case-sensitive, so "Yes" and "yes" pass while "Yes" and " Yes " do not. Otherwise builds a
	// Quiz in which an empty title becomes a sample title from resources and an empty option text
	// becomes answerName plus the row label.
	public final Quiz buildValidatedQuestion() {
		int choiceCount = choiceCount();
		// two non-empty options with the same text make the question invalid
		for (int i1 = 0; i1 < choiceCount; i1++) {
			for (int j1 = i1 + 1; j1 < choiceCount; j1++) {
				LinearLayout view = (LinearLayout) choiceLayout.getChildAt(i1);
				EditText editText1 = (EditText) view.findViewById(R.id.editText);
				LinearLayout view1 = (LinearLayout) choiceLayout.getChildAt(j1);
				EditText editText2 = (EditText) view1.findViewById(R.id.editText);
				String str1 = editText1.getText().toString().trim();
				String str2 = editText2.getText().toString().trim();
				if (str1.isEmpty() || str2.isEmpty() || str1.compareTo(str2) != 0)
					continue;
				return null;
			}
		}

		Quiz quiz = new Quiz();
		quiz.type = QuestionType.QUESTION_MULTIPYCHOICE;
		quiz.mode = 0;
		String s = titleEdit.getText().toString();
		if (s.isEmpty()) {
			quiz.title = resources.getString(R.string.frm_survey_sample_question_title);
		} else {
			quiz.title = s;
		}
		int k1 = 0;
		int l1 = 0;
		// Each pass ORs in bit l1 for a checked row, so rows 0 and 2 checked give 1 | 4 = 5. Once
		// l1 reaches the row count, the mask is stored, options are filled from trimmed text and
		// the loop exits.
		do {
			if (l1 >= choiceCount()) {
				quiz.answer = k1;
				quiz.count = (short) choiceCount;
				quiz.options = new QuestionOption[choiceCount];
				for (int j = 0; j < choiceCount; j++) {
					LinearLayout view2 = (LinearLayout) choiceLayout.getChildAt(j);
					EditText editText = (EditText) view2.findViewById(R.id.editText);
					quiz.options[j] = new QuestionOption();
					String s1 = editText.getText().toString().trim();
					if (s1.isEmpty()) {
						quiz.options[j].text = (new StringBuilder())
								.append(answerName)
								.append(" ")
								.append(SurveyModule.choiceItems[j])
								.toString();
					} else {
						quiz.options[j].text = s1;
					}
				}

				break;
			}
			LinearLayout view3 = (LinearLayout) choiceLayout.getChildAt(l1);
			CheckBox checkBox = (CheckBox) view3.findViewById(R.id.isCheck);
			if (checkBox.isChecked()) {
				k1 |= 1 << l1;
			}
			l1++;
		} while (true);

		return quiz;
	}

	// Resizes the list to quiz.count rows, removing from the front or appending, then overwrites
	// each row's label, hint, text and checkbox; with four rows and quiz.count 6, d is -2 and
	// addChoice runs twice. Removal goes through removeChoice, which keeps at least two rows.
	// quiz.options must hold at least quiz.count entries.
	@Override
	public final void showQuestion(Quiz quiz)
	{
		int choiceCount = this.choiceLayout.getChildCount();
		int d = choiceCount - quiz.count;
		if (d > 0)
		{
			for (int i = 0; i < d; ++i)
			{
				this.removeChoice(0);
			}
		} else
		{
			for (int i = 0; i < Math.abs(d); ++i)
			{
				this.addChoice();
			}
		}
		this.titleEdit.setText(quiz.title);
		for (int i = 0; i < quiz.count; ++i)
		{
			View v = this.choiceLayout.getChildAt(i);
			TextView text = (TextView)v.findViewById(R.id.itemIndex);
			EditText edit = (EditText)v.findViewById(R.id.editText);
			CheckBox check = (CheckBox)v.findViewById(R.id.isCheck);
			text.setText(SurveyModule.choiceItems[i]);
			edit.setHint(this.answerName + " " + SurveyModule.choiceItems[i]);
			edit.setText(quiz.options[i].text);
			// Bit i of quiz.answer checks row i; an answer of 5 checks rows 0 and 2 and unchecks
			// every other row.
			if ((quiz.answer & 1 << i) != 0)
			{
				check.setChecked(true);
				continue;
			}
			check.setChecked(false);
		}
	}
	
	@Override
    public final Quiz buildQuestion() {
        Quiz q = new Quiz();
        q.title = this.titleEdit.getText().toString();
        q.type = QuestionType.QUESTION_MULTIPYCHOICE;
        q.count = (short) this.choiceLayout.getChildCount();
        q.options = new QuestionOption[q.count];
        for (int i = 0; i < q.count; ++i) {
            View v = this.choiceLayout.getChildAt(i);
            EditText edit = (EditText) v.findViewById(R.id.editText);
            CheckBox checkbox = (CheckBox) v.findViewById(R.id.isCheck);
            q.options[i] = new QuestionOption();
            q.options[i].text = edit.getText().toString();
            if (!checkbox.isChecked()) continue;
            q.answer |= 1 << i;
        }
        return q;
	}
	
	@Override
	public final void createView()
	{
		this.rootView = (ViewGroup)this.inflater.inflate(R.layout.frm_survey_multichoice, null);
	}
	
	@Override
	public final void onServiceConnected(Service service)
	{
	}
	
	@Override
	public final void onVisibilityChanged(boolean inMultiScreen)
	{
	}
	
	@Override
	public final void findViews()
	{
		this.scrollView = (ScrollView)this.rootView.findViewById(R.id.scrollViewChoices);
		this.titleEdit = (EditText)this.rootView.findViewById(R.id.editTitle);
		this.choiceLayout = (LinearLayout)this.rootView.findViewById(R.id.layoutChoiceItems);
		this.addButton = (StyleButton)this.rootView.findViewById(R.id.btnAddItem);
		this.saveButton = (StyleButton)this.rootView.findViewById(R.id.btnSaveToXML);
		this.readButton = (StyleButton)this.rootView.findViewById(R.id.btnReadFromXML);
		// The title is capped at 1024 characters, while option texts get 512 in addChoice.
		this.titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1024)});
		this.titleEdit.setHint(R.string.frm_survey_edittitle_hint);
		this.titleEdit.setLongClickable(true);
	}
	
	@Override
	public final void bindListeners()
	{
		this.addButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MultiChoiceView.this.addChoice();
				// Scrolling is posted so it runs after the new row has been laid out; scrolling at
				// once could stop short of the added row.
				MultiChoiceView.this.scrollView.post(new Runnable()
				{
					@Override
					public void run()
					{
						// 130 is View.FOCUS_DOWN: scroll to the newly added item
						MultiChoiceView.this.scrollView.fullScroll(130);
					}
				});
			}
		});
		this.saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CloudFragmentHelper.hideSoftInput(activity, activity.getWindow());
				Quiz q = MultiChoiceView.this.buildQuestion();
				if (q != null)
				{
					MultiChoiceView.this.saveCallbacks.dispatch(q);
				}
			}
		});
		this.readButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MultiChoiceView.this.fireClearCallbacks();
			}
		});
	}
	
	private void fireClearCallbacks()
	{
		this.clearCallbacks.dispatch(this);
	}
	
	@Override
	public final void initData()
	{
		this.answerName = this.resources.getString(R.string.frm_survey_answer_name);
	}
	
	@SuppressWarnings("EmptyMethod")
	@Override
    public final void onDestroy()
	{
	}
	
	// Removes every row with removeViewAt(0), bypassing removeChoice's two-row floor; the count is
	// read once because getChildCount shrinks with each removal. It then rebuilds four blank rows
	// labelled choiceItems[0] to choiceItems[3] and empties the title.
	public final void clearChoices()
	{
		int currentCount = this.choiceLayout.getChildCount();
		for (int i = 0; i < currentCount; ++i)
		{
			this.choiceLayout.removeViewAt(0);
		}
		this.addChoice();
		this.addChoice();
		this.addChoice();
		this.addChoice();
		this.titleEdit.getEditableText().clear();
	}
}
