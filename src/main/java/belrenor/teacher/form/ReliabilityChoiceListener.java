/*
 * Applies a reliability pick. It stores the chosen index in the page's reliability field,
 * dismisses the dialog kept by ReliabilityClickListener and labels the row with the matching
 * reliability array entry. The index must stay within that array, because NetworkOptionPage reads
 * the same array by it.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class ReliabilityChoiceListener implements DialogInterface.OnClickListener
{

    private ReliabilityClickListener parent;

    ReliabilityChoiceListener(ReliabilityClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.form.reliability = which;
        parent.form.reliabilityDialog.dismiss();
        ((TextView) parent.form.rootView.findViewById(R.id.textDescReliability)).setText(
                parent.form.activity.getResources().getStringArray(R.array.frm_opt_network_transmission_reliability_array)[which]);
    }
}
