/*
 * Builds and shows the network type chooser on each click, listing frm_opt_network_type_array with
 * the current networkType checked. The dialog is kept on the page so NetworkTypeChoiceListener can
 * dismiss it, and Cancel closes it with no change.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

public final class NetworkTypeClickListener implements View.OnClickListener
{

    final NetworkOptionPage form;

    public NetworkTypeClickListener(NetworkOptionPage form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        form.networkTypeDialog =
                new AlertDialog.Builder(form.activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(
                        R.string.frm_opt_network_type).setSingleChoiceItems(R.array.frm_opt_network_type_array,
                        form.networkType, new NetworkTypeChoiceListener(this)).setNegativeButton(
                        R.string.btn_cancel, null).create();

        form.networkTypeDialog.show();
    }
}
