/*
 * Handles taps on the add-more control of a FillBlankEditor: below 32 blanks it appends an empty
 * blank, then posts a ScrollToBottomTask so scrolling and focus happen after the new row is laid
 * out.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class AddBlankClickListener implements View.OnClickListener
{

    final FillBlankEditor editor;

        AddBlankClickListener(FillBlankEditor fillblankeditor) {
        editor = fillblankeditor;
    }

    @Override
    public void onClick(View view) {
        // at most 32 blanks per question
        if (editor.blankList.getChildCount() < 32){
            FillBlankEditor fillblankeditor = editor;
            fillblankeditor.addBlank("");
            editor.scrollView.post(new ScrollToBottomTask(this));

        }
    }

}
