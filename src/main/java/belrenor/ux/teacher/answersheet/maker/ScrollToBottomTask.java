/*
 * Runs from the scroll view's queue after a new blank row has been added: it scrolls down, greys
 * out and disables the add control once the list reaches 32 rows, and focuses the newest row's
 * answer field.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import belrenor.classroom.teacher.R;

final class ScrollToBottomTask implements Runnable
{
    private AddBlankClickListener addBlankClickListener;
         ScrollToBottomTask(AddBlankClickListener addblankclicklistener) {
        addBlankClickListener = addblankclicklistener;
    }

    @Override
    public void run() {
        Log.d("java-hh","scroll to bottom");
        addBlankClickListener.editor.scrollView.arrowScroll(View.FOCUS_DOWN);
        int j = addBlankClickListener.editor.blankList.getChildCount();
        if (j == 32){
            addBlankClickListener.editor.addMoreButton.setEnabled(false);
            addBlankClickListener.editor.addMoreButton.setTextColor(addBlankClickListener.editor.activity.getResources().getColor(R.color.gray));
        }
        // The newest row is last, at index count minus one; AddBlankClickListener has just added
        // it, so the list is not empty.
        final EditText text =
                (EditText)((LinearLayout)(addBlankClickListener.editor.blankList.getChildAt(j - 1))).findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context);
        text.requestFocus();

    }
}
