/*
 * Builds a fresh reliability chooser on each click from the transmission reliability array, with
 * the current reliability value checked. It stores the dialog on the page so
 * ReliabilityChoiceListener can dismiss it, then shows it. Cancel closes it and leaves reliability
 * unchanged.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

public final class ReliabilityClickListener implements View.OnClickListener
{

    final NetworkOptionPage form;

    public ReliabilityClickListener(NetworkOptionPage form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        form.reliabilityDialog = new AlertDialog.Builder(form.activity,
                AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.frm_opt_network_transmission_reliability).
                setSingleChoiceItems(R.array.frm_opt_network_transmission_reliability_array,
                        form.reliability, new ReliabilityChoiceListener(this)).setNegativeButton(
                R.string.btn_cancel, null).create();

        form.reliabilityDialog.show();
    }
}
