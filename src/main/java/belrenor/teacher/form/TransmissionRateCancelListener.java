/*
 * Cancel handler for the rate dialog that does nothing itself; the button still closes the dialog,
 * and transmissionRate stays unchanged.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class TransmissionRateCancelListener implements DialogInterface.OnClickListener
{

    private TransmissionRateClickListener parent;

    TransmissionRateCancelListener(TransmissionRateClickListener parent)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
