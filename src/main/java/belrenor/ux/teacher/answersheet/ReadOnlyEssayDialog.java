/*
 * Shows an essay question's answer text, with a single Close button, in a field that setReadOnly
 * makes unfocusable. setAnswerSet loads the answer and must run before dismiss, which reads the
 * stored question and answer. Unlike EssayAnswerDialog, this dialog has no cancel path. Every
 * dismiss compares the field with the stored text; when the field is non-blank and differs, it
 * writes the field back and calls onEssayAnswered. It then dispatches notifier.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class ReadOnlyEssayDialog extends AlertDialog
{
	private boolean unusedFlag;
	
	/**
	 * Private, and dispatched only from dismiss, once per close.
	 */
	private EventDispatcher notifier = new EventDispatcher(new Class[] {  });
	
	/**
	 * Reset in setAnswerSet; dismiss does not read it.
	 */
	private boolean cancelled = false;
	private Context context;
	private ViewGroup contentView;
	private LayoutInflater inflater;
	private EssayAnswerListener listener;
	private EssayQuestion answerSet;
	private EditText answerEdit;
	private EssayAnswer essayAnswer;
	private LinearLayout answerLayout;
	private Drawable background;

	public ReadOnlyEssayDialog(Context context, EssayAnswerListener listener) {
		super(context, 3);
		this.listener = listener;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_essay_answer, null));

		setTitle(R.string.frm_answersheet_edit_essay_answer);
		setView(this.contentView);
		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_close),
				new ReadOnlyCloseListener(this));

		// Loaded once here; inflateContent and initContent reapply it.
		this.background = this.context.getResources().getDrawable(
				R.drawable.folding_view_bk_correct);
		this.answerLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout));
		this.answerLayout.setBackgroundDrawable(this.background);
		this.answerEdit = ((EditText) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswerText));
	}

	private EssayQuestion getAnswerSet() {
		return this.answerSet;
	}

	/**
	 * Re-inflates the layout and rebinds the Close button, answer layout and field. The new field
	 * is not filled here, so setAnswerSet must run again.
	 */
	private void inflateContent() {
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_essay_answer, null));
		setTitle(R.string.frm_answersheet_edit_essay_answer);
		setView(this.contentView);
		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_close),
				new ReadOnlyCloseListener(this));

		this.answerLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout));
		this.answerLayout.setBackgroundDrawable(this.background);
		this.answerEdit = ((EditText) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswerText));
	}

	/**
	 * Same steps as inflateContent.
	 */
	private void initContent() {
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_essay_answer, null));
		setTitle(R.string.frm_answersheet_edit_essay_answer);
		setView(this.contentView);
		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_close),
				new ReadOnlyCloseListener(this));

		this.answerLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout));
		this.answerLayout.setBackgroundDrawable(this.background);
		this.answerEdit = ((EditText) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswerText));
	}

	private boolean hasAnswerText() {
		return (this.answerSet.getAnswer() != null)
				&& (this.answerSet.getAnswer().asFillAnswer().getText()
						.length() > 0);
	}

	/**
	 * Trimming only rejects a blank field: stored "A" against field "A " still counts as a change.
	 */
	private boolean hasChanged() {
		String currAnswer = this.answerEdit.getText().toString();
		return (this.essayAnswer != null)
				&& (currAnswer.trim().length() > 0)
				&& (!this.essayAnswer.getText().equals(currAnswer));
	}

	private static void emptyHook() {
	}

	private static void otherEmptyHook() {
	}
	
	public final void setAnswerSet(EssayQuestion answerSet) {
		this.answerSet = answerSet;
		// A null answer leaves the field empty, so dismiss never saves.
		this.essayAnswer = this.answerSet.getAnswer().asFillAnswer();
		if (this.essayAnswer == null) {
			this.answerEdit.setText("");
		}
		else {
			// No selection is set here, unlike in the editable essay dialog.
			this.answerEdit.setText(this.essayAnswer.getText());
		}
		this.cancelled = false;
	}
	
	/**
	 * Hides the cursor and turns off focus in both key and touch modes, so the field cannot be
	 * typed into.
	 */
	public final void setReadOnly(boolean readOnly) {
		this.answerEdit.setCursorVisible(false);
		this.answerEdit.setFocusable(false);
		this.answerEdit.setFocusableInTouchMode(false);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		String oldAnswer = this.answerEdit.getText().toString();
		String currAnswer = this.answerEdit.getText().toString();
		// Same rule as hasChanged; a null answer or a field holding only spaces never saves.
		boolean change = (this.essayAnswer != null)
				&& (currAnswer.trim().length() > 0)
				&& (!this.essayAnswer.getText().equals(currAnswer));
		if (change) {
			this.essayAnswer.setText(oldAnswer);
			EssayAnswerListener listener = this.listener;
			this.answerSet.getNumber();
			listener.onEssayAnswered();
		}
		// Runs on every close, with or without a save.
		this.notifier.dispatch(new Object[0]);
	}
}
