/*
 * Applies a pick from the bind address list. It records the chosen index and closes the dialog
 * that the click listener stored on the page. When the index falls inside ipAddresses, it shows
 * that address and stores the address's BitmapLoader.ipToInt form as boundAddress.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.ui.BitmapLoader;

final class BindIpChoiceListener implements DialogInterface.OnClickListener
{

    private BindIpClickListener parent;

    BindIpChoiceListener(BindIpClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.form.selectedIpIndex = which;
        parent.form.bindIpDialog.dismiss();

        TextView textBindIP = (TextView) parent.form.rootView.findViewById(R.id.textDescIP);
        // The bounds check keeps both get calls inside the list; outside it, only selectedIpIndex
        // changes.
        if(parent.form.selectedIpIndex < parent.form.ipAddresses.size())
        {
            textBindIP.setText(parent.form.ipAddresses.get(which));
            parent.form.boundAddress =
                    BitmapLoader.ipToInt(parent.form.ipAddresses.get(parent.form.selectedIpIndex));
        }
    }
}
