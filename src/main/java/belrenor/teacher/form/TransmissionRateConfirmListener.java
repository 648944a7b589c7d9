/*
 * Handles OK in the rate dialog by parsing the typed text. If the value lies between the page's
 * minRate and maxRate, it stores it in transmissionRate and reformats the rate label. Otherwise it
 * returns, and the previous rate and label stay.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class TransmissionRateConfirmListener implements DialogInterface.OnClickListener
{

    private TransmissionRateClickListener parent;

    TransmissionRateConfirmListener(TransmissionRateClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        EditText editNumber =
                (EditText) parent.form.transmissionRateDialog.findViewById(R.id.editNumber);
        TextView textDescRate = (TextView) parent.form.rootView.findViewById(R.id.textDescRate);
        String rate = editNumber.getText().toString();

        int r = Integer.valueOf(rate);
        // Example: 50 is below 100 and is dropped, while 2048 is stored. OK still closes the
        // dialog either way.
        if(r < parent.form.minRate || r > parent.form.maxRate)
        {
            return;
        }

        parent.form.transmissionRate = r;
        textDescRate.setText(String.format(parent.form.activity.getResources().getString(
                R.string.frm_opt_network_transmission_rate_format), rate));
    }
}
