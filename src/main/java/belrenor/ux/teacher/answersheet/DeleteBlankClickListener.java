/*
 * Removes the blank row whose delete button was clicked, from both the layout and the holder list.
 * It then renumbers the rows after it and refreshes the button states.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.CompoundButton;

final class DeleteBlankClickListener implements View.OnClickListener {
    private final EditCompletionAnswerDialog owner;

    DeleteBlankClickListener(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        int indexOfBlank = this.owner.indexOfBlank((CompoundButton) view);
        if (-1 != indexOfBlank) {
            this.owner.blankListLayout.removeViewAt(indexOfBlank);
            this.owner.blankItems.remove(indexOfBlank);
            // Rows after the removed one move up by one. Deleting row 2 of 4 relabels the old rows
            // 3 and 4 as "2." and "3.".
            for (int i = indexOfBlank; i < this.owner.blankItems.size(); i++) {
                this.owner.blankItems.get(i).indexLabel.setText((i + 1) + ".");
            }
        }
        this.owner.blankItems.get(this.owner.blankItems.size() - 1).answerEdit.requestFocus();
        this.owner.updateAddButtonState();
    }
}
