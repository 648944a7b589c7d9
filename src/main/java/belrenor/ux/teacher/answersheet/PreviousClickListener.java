/*
 * Back-arrow handler for HandwritingAnswerDialog: it lowers currentIndex, adjusts the arrows and
 * loads that student's image and title. Example: moving from index 1 to 0 hides the back arrow.
 * The forward arrow is shown after every back step, since a later answer now exists.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

final class PreviousClickListener implements android.view.View.OnClickListener
{
	private HandwritingAnswerDialog dialog;
	PreviousClickListener(HandwritingAnswerDialog handwritingAnswerDlg)
	{
		this.dialog = handwritingAnswerDlg;
	}

	@Override
	public final void onClick(View paramView)
	{
        this.dialog.currentIndex -= 1;
        if (this.dialog.currentIndex == 0)
        	this.dialog.studentButton.setVisibility(View.INVISIBLE);
        this.dialog.teacherButton.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeFile(((StudentAnswer)this.dialog.studentAnswers.get(this.dialog.currentIndex)).getAnswer().asOtherAnswer().getText());
        this.dialog.imageView.setImageBitmap(bitmap);
        this.dialog.setTitle(String.format(this.dialog.titleFormat, new Object[] { this.dialog.studentNames.get(this.dialog.currentIndex) }));
	}
}
