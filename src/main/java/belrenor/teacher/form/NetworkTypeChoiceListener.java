/*
 * Applies a network type pick. It stores the index, closes the dialog and shows the type's label.
 * It then calls applyPreset, so choosing a type also overwrites rate, packet size and reliability
 * along with their labels.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class NetworkTypeChoiceListener implements DialogInterface.OnClickListener
{

    private NetworkTypeClickListener parent;

    NetworkTypeChoiceListener(NetworkTypeClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.form.networkType = which;
        parent.form.networkTypeDialog.dismiss();

        ((TextView) parent.form.rootView.findViewById(R.id.textDescNetworkType)).setText(
                parent.form.activity.getResources().getStringArray(R.array.frm_opt_network_type_array)[which]);

        // Type 0 passes true. Example: picking index 1 passes false and sets the rate to 20480.
        parent.form.applyPreset(parent.form.networkType == 0);
    }
}
