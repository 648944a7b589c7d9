/*
 * Toggles one student's selection when its list row is tapped, updating both the StudentItem model
 * and the checkbox in that row.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import belrenor.classroom.teacher.R;

final class ItemClickListener implements AdapterView.OnItemClickListener 
{

   private ReceiveStudentsDialog dialog;
   
   ItemClickListener(ReceiveStudentsDialog dialog) 
   {
       this.dialog = dialog;
   }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view,
            int position, long id) 
    {
        CheckBox selectCheckBox = ((CheckBox)view.findViewById(R.id.ckbSelect));
        // position indexes dialog.students directly, the same order StudentAdapter uses. The model
        // is flipped, not only the checkbox, so a recycled row redrawn later shows the same state.
        boolean selected = !dialog.students.get(position).selected;
        dialog.students.get(position).selected = selected;
        selectCheckBox.setChecked(selected);
    }
}
