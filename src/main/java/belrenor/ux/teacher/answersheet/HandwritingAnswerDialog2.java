/*
 * Shows the answer images of a handwriting question: the teacher's answer and, optionally, a
 * student's, each decoded from a file path stored as that answer's text. setQuestion or
 * setQuestionWithStudent decodes both bitmaps and picks the first view. After that the two
 * StyleButtons switch between the images through showTeacherImage and showStudentImage. In
 * read-only mode the student image is shown first; otherwise the teacher image is shown and the
 * student button stays hidden. The Close button dispatches notifier, and show stretches the
 * content to the full display.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.StyleButton;

public final class HandwritingAnswerDialog2 extends AlertDialog {
	private String title;
	private Context context;
	private ViewGroup contentView;
	private LayoutInflater inflater;
	private PageChangeListener callback;
	/**
	 * Set only by setQuestionWithStudent and kept across later setQuestion calls; null means there
	 * is no student image.
	 */
	private StudentAnswer studentSheet;
	private HandWrittingQuestion question;
	private StyleButton studentButton;
	private StyleButton teacherButton;
	private ImageView answerImage;
	private TextView noAnswerText;
	/**
	 * Fixed at construction; decides which image setQuestion shows first.
	 */
	private boolean readOnly = false;
	private Bitmap studentBitmap = null;
	private Bitmap teacherBitmap = null;
	private HandWrittingAnswer teacherImageAnswer;
	/**
	 * Dispatched with no arguments by HandwritingCloseListener when Close is pressed.
	 */
	public final EventDispatcher notifier = new EventDispatcher(new Class[0]);

	/**
	 * Same setup as the public constructor, except that it sets no title and leaves readOnly
	 * false.
	 */
	@SuppressWarnings("unused")
	private HandwritingAnswerDialog2(Context context, PageChangeListener callback) {
		super(context, 3);

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.contentView = ((ViewGroup) this.inflater.inflate(R.layout.dlg_answer_handwritting_answer, null));
		setView(this.contentView);

		initViews();
	}

	public HandwritingAnswerDialog2(Context context, PageChangeListener callback, boolean readOnly) {
		super(context, 3);

		this.readOnly = readOnly;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.contentView = ((ViewGroup) this.inflater.inflate(R.layout.dlg_answer_handwritting_answer, null));
		setTitle(R.string.frm_answersheet_edit_handwritting_answer);
		setView(this.contentView);
		initViews();
	}

	private HandWrittingQuestion getQuestion() {
		return this.question;
	}

	/**
	 * Installs Close as the negative button and wires the two switch buttons; contentView must
	 * already be inflated.
	 */
	private void initViews() {
		setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_close), new HandwritingCloseListener(this));

		this.teacherButton = ((StyleButton) this.contentView.findViewById(R.id.btnTeacherAnswer));
		this.studentButton = ((StyleButton) this.contentView.findViewById(R.id.btnStudentAnswer));
		this.answerImage = ((ImageView) this.contentView.findViewById(R.id.dlg_answer_handwritting_imgView));
		this.noAnswerText = ((TextView) this.contentView.findViewById(R.id.studentNoAnswer));

		this.teacherButton.setOnClickListener(new ShowTeacherImageListener(this));
		this.studentButton.setOnClickListener(new ShowStudentImageListener(this));
	}

	/**
	 * Repeats initViews on the current contentView without inflating it again.
	 */
	@SuppressWarnings("unused")
	private void rebindViews() {
		setButton(AlertDialog.BUTTON_NEGATIVE,
				this.context.getString(R.string.btn_close),
				new HandwritingCloseListener(this));

		this.teacherButton = ((StyleButton) this.contentView
				.findViewById(R.id.btnTeacherAnswer));
		this.studentButton = ((StyleButton) this.contentView
				.findViewById(R.id.btnStudentAnswer));
		this.answerImage = ((ImageView) this.contentView
				.findViewById(R.id.dlg_answer_handwritting_imgView));
		this.noAnswerText = ((TextView) this.contentView
				.findViewById(R.id.studentNoAnswer));

		this.teacherButton
				.setOnClickListener(new ShowTeacherImageListener(this));
		this.studentButton
				.setOnClickListener(new ShowStudentImageListener(this));
	}

	private static boolean alwaysTrue() {
		return true;
	}

	private static void emptyHook() {
	}

	private static void otherEmptyHook() {
	}

	/**
	 * True when the question's teacher answer exists and holds a non-empty path; a question must
	 * be set first.
	 */
	public final boolean hasAnswerImage() {

		return (this.question.getAnswer() != null)
				&& (this.question.getAnswer().asOtherAnswer().getText()
						.length() > 0);
	}

	/**
	 * Decodes the teacher image, then the student image if a student sheet is held, before
	 * choosing which one to show. An empty path gives a null bitmap, and so does a file that
	 * BitmapFactory.decodeFile cannot decode.
	 */
	public final void setQuestion(HandWrittingQuestion question) {
		this.question = question;
		this.teacherImageAnswer = this.question.getAnswer().asOtherAnswer();
		if ((this.teacherImageAnswer != null)
				&& (this.teacherImageAnswer.getText().length() > 0)) {
			this.teacherBitmap = BitmapFactory.decodeFile(this.teacherImageAnswer
					.getText());
		} else {
			this.teacherBitmap = null;
		}
		// Calling setQuestion alone reuses whatever sheet an earlier setQuestionWithStudent
		// stored.
		if ((this.studentSheet != null) && (this.studentSheet.getAnswer().asOtherAnswer().getText().length() > 0)) {
			this.studentBitmap = BitmapFactory.decodeFile(this.studentSheet.getAnswer().asOtherAnswer().getText());
		}
		else {
			this.studentBitmap = null;
		}
		if (this.readOnly) {
			showStudentImage();
		}else
		{
			showTeacherImage();
			// showTeacherImage has just made the student button visible; editable mode hides it
			// again, and the teacher button is already hidden, so no switching is offered.
			this.studentButton.setVisibility(View.INVISIBLE);
		}

	}

	public final void setQuestionWithStudent(HandWrittingQuestion question,
			StudentAnswer studentSheet) {
		// Stored before setQuestion, which reads it to decode the student image.
		this.studentSheet = studentSheet;
		setQuestion(question);
	}

	/**
	 * The teacher button is offered only when a teacher bitmap exists; with no student bitmap, the
	 * no-answer text replaces the image.
	 */
	public final void showStudentImage() {
		this.studentButton.setVisibility(View.INVISIBLE);
		
		if (this.teacherBitmap == null){
			this.teacherButton.setVisibility(View.INVISIBLE);
		}
		else{
			this.teacherButton.setVisibility(View.VISIBLE);
		}
		
		if(this.studentBitmap == null){
			this.answerImage.setVisibility(View.GONE);
			this.noAnswerText.setVisibility(View.VISIBLE);	
		}else{
			this.answerImage.setImageBitmap(this.studentBitmap);
			this.answerImage.setVisibility(View.VISIBLE);
			this.noAnswerText.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows teacherBitmap without checking it for null, and offers the student button to switch
	 * back.
	 */
	public final void showTeacherImage() {
		this.studentButton.setVisibility(View.VISIBLE);
		this.teacherButton.setVisibility(View.INVISIBLE);

		this.answerImage.setImageBitmap(this.teacherBitmap);
		this.answerImage.setVisibility(View.VISIBLE);
		this.noAnswerText.setVisibility(View.GONE);

	}

	@Override
	public final void show() {
		// Sets the content's minimum size to the full display in pixels before the window is
		// shown. The context must be an Activity, or the cast throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.contentView.setMinimumWidth(dm.widthPixels);
		this.contentView.setMinimumHeight(dm.heightPixels);

		super.show();
	}
}
