/*
 * Neutral button of the student-selection dialog: it flips allSelected, applies the result to
 * every student, and relabels the button with the action the next press will take.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class SelectAllClickListener implements DialogInterface.OnClickListener
{
    private ReceiveStudentsDialog dialog;
    
    SelectAllClickListener(ReceiveStudentsDialog dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Keep the dialog open after the neutral button is pressed
        this.dialog.suppressDismiss = true; 
        // After onStart allSelected is true, so the first press clears every checkbox and the
        // label changes to select-all.
        this.dialog.allSelected = !this.dialog.allSelected;
        if(this.dialog.allSelected)
        {
            for (StudentItem item : this.dialog.students)
                item.selected = true;
            this.dialog.selectAllButton.setText(this.dialog.deselectAllText);
        }
        else
        {
            for (StudentItem item : this.dialog.students)
                item.selected = false;
            this.dialog.selectAllButton.setText(this.dialog.selectAllText);
        }
        // Redraws the rows so their checkboxes match the updated models.
        this.dialog.studentAdapter.notifyDataSetChanged();
    }
}
