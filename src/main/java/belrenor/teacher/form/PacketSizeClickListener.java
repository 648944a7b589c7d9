/*
 * On each click, builds a new single-choice dialog from the packet size array with the current
 * packetSize checked. It stores the dialog on the page for PacketSizeChoiceListener to dismiss and
 * shows it. Cancel closes it and leaves packetSize as it was.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

public final class PacketSizeClickListener implements View.OnClickListener
{

    final NetworkOptionPage form;

    public PacketSizeClickListener(NetworkOptionPage form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        form.packetSizeDialog = new AlertDialog.Builder(form.activity,
                AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.frm_opt_network_packet_size).
                setSingleChoiceItems(R.array.frm_opt_network_packet_size_array, form.packetSize,
                        new PacketSizeChoiceListener(this)).setNegativeButton(R.string.btn_cancel, null).create();

        form.packetSizeDialog.show();
    }
}
