/*
 * Click listener on the teacher-answer button; it switches HandwritingAnswerDialog2 to the
 * teacher's image and offers the student button.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ShowTeacherImageListener implements View.OnClickListener {
	
	private HandwritingAnswerDialog2 dialog;
	
	ShowTeacherImageListener(HandwritingAnswerDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.showTeacherImage();
	}

}
