/*
 * Shows one numbered EditText per blank of a completion question, fills each from the question's
 * stored blank texts, and writes the edited texts back when the dialog closes. The constructor
 * inflates the layout and adds the Close button through initViews. setQuestion must then run
 * before show or dismiss, because dismiss reads the question and answer it stores. setQuestion
 * rebuilds the rows through addBlankItem. dismiss gathers the trimmed row texts and asks
 * hasChanged whether they differ from the stored ones; only then does it update the question and
 * answer and call refreshAll on the listener.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.ui.ScrollObserver;
import belrenor.ui.ObservableVScrollView;
import belrenor.ui.StyleButton;

public final class CompletionAnswerDialog2 extends AlertDialog implements
		ScrollObserver {
	private Context context;
	private ViewGroup contentView;
	private LayoutInflater inflater;
	private CompleteAnswer answerData;
	private CompleteQuestion question;
	private OnAnswersChangedListener listener;
	private boolean modified = false;
	/**
	 * Read by addBlankItem as each row is built, so a change affects only rows added afterwards.
	 */
	private boolean editable = true;
	private LinearLayout answerLayout;
	private LinearLayout blankListLayout;
	/**
	 * Row holders in display order; the list's size before an add gives the next row's number.
	 */
	private List<BlankViewHolder> blankViews = new ArrayList<>();
	private ObservableVScrollView scrollView;
	/**
	 * Posted to the scroll view at the end of setQuestion, so it runs on a later pass of the UI
	 * thread, after the new rows have been added.
	 */
	private Runnable scrollTask = new ScrollRunnable2(this);
	private Drawable blankBackground;

	public CompletionAnswerDialog2(Context context,
			OnAnswersChangedListener listener) {
		super(context, 3);
		this.listener = listener;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		initViews();
		// Loaded after initViews. addBlankItem reads it, and rows are added only from setQuestion,
		// so it is set by then.
		this.blankBackground = this.context.getResources().getDrawable(
				R.drawable.answer_sheet_teacherbk);
	}

	/**
	 * Same setup as the public constructor; the byte parameter is never read.
	 */
	private CompletionAnswerDialog2(Context context,
			OnAnswersChangedListener listener, byte unused) {
		super(context, 3);
		this.listener = listener;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		initViews();
		this.blankBackground = this.context.getResources().getDrawable(
				R.drawable.answer_sheet_teacherbk);
	}

	/**
	 * Appends one row to blankListLayout and its holder to blankViews. lastBlank adds a bottom
	 * margin, so only the final row has space below it.
	 */
	private void addBlankItem(String content, boolean lastBlank) {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full width and its height
		// comes from its content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
		lp.topMargin = ((int) this.context.getResources().getDimension(
				R.dimen.standardVerticalSpace));
		if (lastBlank) {
			lp.bottomMargin = ((int) this.context.getResources().getDimension(
					R.dimen.standardVerticalSpace));
		}
		LinearLayout listItem = (LinearLayout) this.inflater.inflate(
				R.layout.dlg_answersheet_edit_blank_list_item, null);
		BlankViewHolder hold = new BlankViewHolder(this);
		hold.numberLabel = ((TextView) listItem
				.findViewById(R.id.dlg_answersheet_edit_blank_list_item_text_blank_id));
		hold.answerEdit = ((EditText) listItem
				.findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context));
		hold.answerEdit.setEnabled(this.editable);
		hold.answerEdit.setFocusable(this.editable);
		// The label is the row's one-based position: with two rows already added, the new row
		// reads "3.".
		hold.numberLabel.setText(new StringBuilder(String.valueOf(this.blankViews
				.size() + 1)).append(".").toString());
		hold.numberLabel.setTextColor(this.context.getResources().getColor(
				R.color.textItemMajor));
		hold.answerEdit.setText(content);
		((StyleButton) listItem
				.findViewById(R.id.dlg_answersheet_edit_blank_list_item_btn_delete))
				.setVisibility(View.GONE);
		this.blankListLayout.addView(listItem, lp);
		this.blankViews.add(hold);
		hold.answerEdit.setBackgroundDrawable(this.blankBackground);
	}

	private boolean hasAnswerText() {
		return (this.question.getAnswer() != null)
				&& (this.question.getAnswer().asChoiceAnswer().getText()
						.length() > 0);
	}

	/**
	 * Returns false when there is no answer to compare with. A size mismatch counts as a change;
	 * otherwise the first non-empty field that differs from its stored text does. An emptied field
	 * never counts: stored ["a","b"] against fields ["","b"] gives false, while fields ["a","c"]
	 * give true.
	 */
	private boolean hasChanged(List<String> blanks) {
		boolean ret = false;
		if (this.answerData != null) {
			List<String> answerBlanks = this.answerData
					.getBlankContexts(this.question.getBlankCount());
			if (blanks.size() != answerBlanks.size()) {
				ret = true;
			} else {
				for (int i = 0; i < blanks.size(); i++) {
					if ((blanks.get(i).length() > 0)
							&& (!blanks.get(i).equals(answerBlanks.get(i)))) {
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}

	private CompleteQuestion getQuestion() {
		return this.question;
	}

	/**
	 * Inflates the layout, sets the title and content, wires the scroll view and blank list, and
	 * installs the Close button. The constructor calls it before loading blankBackground.
	 */
	private void initViews() {
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_completion_answer, null));
		setTitle(R.string.frm_answersheet_edit_completion_answer);
		setView(this.contentView);

		this.scrollView = ((ObservableVScrollView) this.contentView
				.findViewById(R.id.dlg_answer_teacher_completion_answer_scroll_view));
		// The scroll view asks this dialog through interceptScroll, which always answers false.
		this.scrollView.setScrollObserver(this);
		this.blankListLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.dlg_answer_teacher_completion_answer_layout_list_blank));
		this.contentView
				.findViewById(R.id.answersheet_dlg_completion_answer_teacherAnswer_layout);

		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_close),
				new CompletionCloseListener(this));
	}

	/**
	 * Repeats the initViews steps on a freshly inflated layout, replacing contentView, scrollView
	 * and blankListLayout.
	 */
	private void rebuildViews() {
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_completion_answer, null));
		setTitle(R.string.frm_answersheet_edit_completion_answer);
		setView(this.contentView);

		this.scrollView = ((ObservableVScrollView) this.contentView
				.findViewById(R.id.dlg_answer_teacher_completion_answer_scroll_view));
		this.scrollView.setScrollObserver(this);

		this.blankListLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.dlg_answer_teacher_completion_answer_layout_list_blank));
		this.contentView
				.findViewById(R.id.answersheet_dlg_completion_answer_teacherAnswer_layout);

		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_close),
				new CompletionCloseListener(this));
	}

	private static void emptyHook() {
	}

	private static void otherEmptyHook() {
	}

	/**
	 * Clears the editable flag. Rows already on screen keep their state, so call this before
	 * setQuestion for it to take effect.
	 */
	public final void disableEditing(boolean disabled) {
		this.editable = false;
	}

	@Override
	public final boolean interceptScroll() {
		return false;
	}

	@Override
	public final void dismiss() {
		// The window closes before the save below; the row EditText objects still hold their text
		// afterwards.
		super.dismiss();
		if (this.listener != null) {
			List<String> blanks = new ArrayList<>();
			for (int i = 0; i < this.blankViews.size(); i++) {
				// Texts are trimmed, so a field holding only spaces becomes empty and hasChanged
				// ignores it.
				blanks.add(this.blankViews.get(i).answerEdit
						.getText().toString().trim());
			}
			// hasChanged is false when answerData is null, so a question without an answer is
			// never written.
			if (hasChanged(blanks)) {
				this.question.setStyle(blanks.size());
				this.answerData.setBlanks(blanks);
				OnAnswersChangedListener listener = this.listener;
				this.question.getNumber();
				listener.refreshAll();
			}
		}
	}

	@Override
	public final void show() {
		// Sets the soft input mode before super.show() so the window is created with it.
		getWindow().setSoftInputMode(16);
		super.show();
	}

	/**
	 * Rebuilds every row for the given question. The answer's blank list must hold at least
	 * getBlankCount() entries. The last row is added outside the loop with lastBlank true: for 3
	 * blanks, rows 1 and 2 get no bottom margin and row 3 does. With a count of 0 the loop is
	 * skipped and one row is still added from index 0.
	 */
	public final void setQuestion(CompleteQuestion question) {
		this.question = question;
		// Old rows and holders are dropped first, so numbering restarts at 1 and dismiss sees only
		// this question's rows.
		this.blankListLayout.removeAllViews();
		this.blankViews.clear();
		int blankCount = this.question.getBlankCount();
		this.answerData = this.question.getAnswer().asChoiceAnswer();
		if (this.answerData != null) {
			List<String> blankList = this.answerData.getBlankContexts(this.question
					.getBlankCount());
			int i = 0;
			while (i < blankCount - 1) {
				addBlankItem(blankList.get(i), false);
				i++;
			}
			addBlankItem(blankList.get(i), true);
		} else {
			// Without an answer every row starts empty, and hasChanged later returns false, so
			// nothing is saved.
			int i = 0;
			while (i < blankCount - 1) {
				addBlankItem("", false);
				i++;
			}
			addBlankItem("", true);
		}
		// A lone blank needs no number, so its label is hidden.
		if (1 == blankCount) {
			this.blankViews.get(0).numberLabel
					.setVisibility(View.GONE);
		}
		this.scrollView.post(this.scrollTask);
	}
}
