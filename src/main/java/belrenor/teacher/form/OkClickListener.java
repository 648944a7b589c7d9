/*
 * Handles OK in the student-selection dialog. It collects the status codes of the checked students
 * into dialog.selectedIps and passes them, with groupId, to the DemoSelectionSender.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.util.Log;

final class OkClickListener implements DialogInterface.OnClickListener
{
    private ReceiveStudentsDialog dialog;
    
    OkClickListener(ReceiveStudentsDialog dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Without a listener nothing is collected and selectedIps keeps its previous value.
        if (this.dialog.selectionListener != null)
        {
            // Two passes: the first counts the checked items to size the array exactly, the second
            // fills it in list order. For example, flags true, false, true give a two-element
            // array holding the codes of items 0 and 2.
            int selectedCount = 0;
            for (int i = 0; i < this.dialog.students.size(); i ++)
                if (this.dialog.students.get(i).selected)
                    selectedCount++;
                    
            this.dialog.selectedIps = new int[selectedCount];
            int selectedIndex = 0;
            for (int i = 0; i < this.dialog.students.size(); i ++)
            {
                StudentItem item = this.dialog.students.get(i);
                if (item.selected)
                {
                    this.dialog.selectedIps[selectedIndex] = item.student.statusCode;
                    selectedIndex ++;
                }
            }
            // Only logs each collected code; nothing is changed here.
            for (int i = 0; i < selectedCount; i++)
            {
                int ip = this.dialog.selectedIps[i];
                Log.d("java-hh", String.format("Index:%d's Ip: %d", i, ip));
                
            }
            this.dialog.selectionListener.sendDemoStudents(this.dialog.selectedIps, this.dialog.groupId);
        }
   }
}
