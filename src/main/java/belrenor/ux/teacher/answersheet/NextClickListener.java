/*
 * Forward-arrow handler for HandwritingAnswerDialog: it advances currentIndex, adjusts the arrows
 * and loads the next student's image and title. Example: with 3 answers, moving from index 1 to 2
 * makes size equal index plus one, so the forward arrow hides. The back arrow is shown after every
 * forward step.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

final class NextClickListener implements android.view.View.OnClickListener
{
	private HandwritingAnswerDialog dialog;
	NextClickListener(HandwritingAnswerDialog handwritingAnswerDlg)
	{
        this.dialog = handwritingAnswerDlg;
	}

	@Override
	public final void onClick(View paramView)
	{
        this.dialog.currentIndex += 1;
        if (this.dialog.studentAnswers.size() == this.dialog.currentIndex + 1)
        	this.dialog.teacherButton.setVisibility(View.INVISIBLE);
        this.dialog.studentButton.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeFile(((StudentAnswer)this.dialog.studentAnswers.get(this.dialog.currentIndex)).getAnswer().asOtherAnswer().getText());
        this.dialog.imageView.setImageBitmap(bitmap);
        this.dialog.setTitle(String.format(this.dialog.titleFormat, new Object[] { this.dialog.studentNames.get(this.dialog.currentIndex) }));
	}
}
