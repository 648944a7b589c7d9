/*
 * Opens the rate entry dialog. It inflates a number layout, builds a dialog whose OK goes to
 * TransmissionRateConfirmListener and Cancel to TransmissionRateCancelListener, and shows it.
 * After showing it, the method sets the unit label, an input filter, the current rate as selected
 * text and a watcher on the field.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.RangeInputFilter;

public final class TransmissionRateClickListener implements View.OnClickListener
{

    final NetworkOptionPage form;

    public TransmissionRateClickListener(NetworkOptionPage form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        View rootView = form.inflater.inflate(R.layout.dlg_set_number, null);
        form.transmissionRateDialog =
                new AlertDialog.Builder(form.activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(
                        R.string.frm_opt_network_transmission_rate).setView(rootView).setPositiveButton(
                        R.string.btn_ok, new TransmissionRateConfirmListener(this)).setNegativeButton(
                        R.string.btn_cancel,
                        new TransmissionRateCancelListener(this)).create();

        form.transmissionRateDialog.show();

        ((TextView) form.transmissionRateDialog.findViewById(R.id.textUnit)).setText(R.string.kbps);
        EditText editNumber =
                (EditText) form.transmissionRateDialog.findViewById(R.id.editNumber);

        editNumber.setFilters(
                new InputFilter[]{new RangeInputFilter("1", String.valueOf(form.maxRate))});
        editNumber.setText(String.valueOf(form.transmissionRate));
        // Selecting the whole current rate lets the user replace it just by typing.
        editNumber.selectAll();

        // The watcher is added after setText, so filling in the current rate doesn't trigger it
        // and OK starts enabled. It is also added after show, so the watcher can fetch the
        // dialog's button.
        editNumber.addTextChangedListener(new TransmissionRateTextWatcher(this));
    }
}
