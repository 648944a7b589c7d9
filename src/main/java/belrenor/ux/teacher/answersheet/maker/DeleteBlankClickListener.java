/*
 * Removes the blank whose delete button was tapped, using the position that renumberBlanks stored
 * in the button's tag, then moves focus to the last remaining blank.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

import belrenor.classroom.teacher.R;

final class DeleteBlankClickListener implements View.OnClickListener
{

    private FillBlankEditor editor;

        DeleteBlankClickListener(FillBlankEditor fillblankeditor) {
        this.editor = fillblankeditor;
    }


    @Override
    public void onClick(View view) {
        int blankCount = editor.blankList.getChildCount();
        // At the 32-blank cap the add control was greyed out; removing one row makes room again,
        // so it is re-enabled here.
        if (blankCount == 32){
            editor.addMoreButton.setEnabled(true);
            editor.addMoreButton.setTextColor(editor.activity.getResources().getColor(R.color.dimGray));
        }
        int i = ((Integer)view.getTag()).intValue();
        editor.removeBlank(i);
        View v = editor.blankList.getChildAt(editor.blankList.getChildCount()-1);
        v.requestFocus();
    }
}
