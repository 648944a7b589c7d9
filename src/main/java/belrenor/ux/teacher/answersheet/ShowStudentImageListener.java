/*
 * Click listener on the student-answer button; it switches HandwritingAnswerDialog2 to the
 * student's image or its no-answer text.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ShowStudentImageListener implements View.OnClickListener {
	
	private HandwritingAnswerDialog2 dialog;
	
	ShowStudentImageListener(HandwritingAnswerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.showStudentImage();
	}

}
