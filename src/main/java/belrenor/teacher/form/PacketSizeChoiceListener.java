/*
 * Applies a packet size pick. It stores the chosen index in the page's packetSize, closes the
 * dialog kept by PacketSizeClickListener and shows the matching entry of the packet size array.
 * Unlike a network type pick, it changes no other setting.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class PacketSizeChoiceListener implements DialogInterface.OnClickListener
{

    private PacketSizeClickListener parent;

    PacketSizeChoiceListener(PacketSizeClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        parent.form.packetSize = which;
        parent.form.packetSizeDialog.dismiss();

        ((TextView) parent.form.rootView.findViewById(R.id.textDescSize)).setText(
                parent.form.activity.getResources().getStringArray(R.array.frm_opt_network_packet_size_array)[which]);
    }
}
