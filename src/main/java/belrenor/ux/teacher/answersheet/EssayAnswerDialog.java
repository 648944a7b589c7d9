/*
 * Lets the teacher edit an essay question's answer text and saves that text when the dialog
 * closes. setAnswerSet loads the answer into the EditText and must run before dismiss, which reads
 * the stored question and answer. OK just closes the dialog. Cancel sets cancelled and dispatches
 * notifier. Unless cancelled is set, dismiss writes the field back when it is non-blank and
 * differs from the stored text, calls onEssayAnswered, and then dispatches notifier, so each close
 * dispatches it once.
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

public final class EssayAnswerDialog extends AlertDialog {
	
	private boolean unusedFlag;
	
	/**
	 * Dispatched with no arguments once per close: by EssayCancelListener on Cancel, otherwise by
	 * dismiss.
	 */
	public final EventDispatcher notifier = new EventDispatcher(new Class[] {  });
	
	/**
	 * Package-private so EssayCancelListener can set it; while it is true, dismiss skips both the
	 * save and its own dispatch.
	 */
	boolean cancelled = false;
	private Context context;
	private ViewGroup contentView;
	private LayoutInflater inflater;
	private EssayAnswerListener listener;

	private EssayQuestion answerSet;
	private EditText answerEdit;
	private EssayAnswer essayAnswer;
	private LinearLayout answerLayout;
	private Drawable background;

	public EssayAnswerDialog(Context context, EssayAnswerListener listener) {
		super(context, 3);
		this.listener = listener;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_essay_answer, null));

		setTitle(R.string.frm_answersheet_edit_essay_answer);
		setView(this.contentView);
		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_ok), new EssayOkListener(this));
		setButton(AlertDialog.BUTTON_NEGATIVE,
				this.context.getString(R.string.btn_cancel),
				new EssayCancelListener(this));

		// Loaded once here; inflateContent and initContent reapply this drawable rather than load
		// it again.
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
	 * Re-inflates the layout and rebinds the buttons, answer layout and field. The new field is
	 * not filled from essayAnswer here, so setAnswerSet must run again.
	 */
	private void inflateContent() {
		this.contentView = ((ViewGroup) this.inflater.inflate(
				R.layout.dlg_answer_essay_answer, null));
		setTitle(R.string.frm_answersheet_edit_essay_answer);
		setView(this.contentView);
		setButton(AlertDialog.BUTTON_POSITIVE,
				this.context.getString(R.string.btn_ok), new EssayOkListener(this));
		setButton(AlertDialog.BUTTON_NEGATIVE,
				this.context.getString(R.string.btn_cancel),
				new EssayCancelListener(this));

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
				this.context.getString(R.string.btn_ok), new EssayOkListener(this));
		setButton(AlertDialog.BUTTON_NEGATIVE,
				this.context.getString(R.string.btn_cancel),
				new EssayCancelListener(this));

		this.answerLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout));
		this.answerLayout.setBackgroundDrawable(this.background);
		this.answerEdit = ((EditText) this.contentView
				.findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswerText));
	}

	/**
	 * True only when an answer exists and its text is non-empty.
	 */
	private boolean hasAnswerText() {
		return (this.answerSet.getAnswer() != null)
				&& (this.answerSet.getAnswer().asFillAnswer().getText()
						.length() > 0);
	}

	/**
	 * Same rule that dismiss applies: trimming is used only to reject a blank field, so stored
	 * "Hi" against field "Hi " counts as a change.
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

		// A null answer leaves the field empty, and dismiss then never saves.
		this.essayAnswer = this.answerSet.getAnswer().asFillAnswer();
		if (this.essayAnswer == null) {
			this.answerEdit.setText("");
		} else {
			this.answerEdit.setText(this.essayAnswer.getText());
			// Puts the cursor after the loaded text.
			this.answerEdit.setSelection(this.essayAnswer.getText().length());
		}
		// Reset so that a dialog reused after Cancel saves again on its next close.
		this.cancelled = false;
	}

	public final void setEditable(boolean editable) {
		this.answerEdit.setEnabled(editable);
		this.answerEdit.setFocusable(editable);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// A Cancel click has already dispatched notifier, so this whole block is skipped then.
		if (!this.cancelled) {
			// Both reads give the same text; the untrimmed value is what gets stored.
			String oldAnswer = this.answerEdit.getText().toString();
			String currAnswer = this.answerEdit.getText().toString();
			boolean change = (this.essayAnswer != null)
					&& (currAnswer.trim().length() > 0)
					&& (!this.essayAnswer.getText().equals(currAnswer));
			if (change) {
				this.essayAnswer.setText(oldAnswer);
				EssayAnswerListener listener = this.listener;
				this.answerSet.getNumber();
				listener.onEssayAnswered();
			}
			this.notifier.dispatch(new Object[0]);
		}
	}
}
