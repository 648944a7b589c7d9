/*
 * Opens the bind address chooser. When ipAddresses holds entries, it copies them into a choice
 * array and preselects selectedIpIndex. It keeps the dialog on the page so that
 * BindIpChoiceListener can dismiss it.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

public final class BindIpClickListener implements View.OnClickListener
{

    final NetworkOptionPage form;

    public BindIpClickListener(NetworkOptionPage form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        // With no addresses found, the click does nothing, so no empty chooser opens.
        if(!form.ipAddresses.isEmpty())
        {
            CharSequence[] items = new CharSequence[form.ipAddresses.size()];
            for(int i = 0; i < form.ipAddresses.size(); i++)
            {
                items[i] = form.ipAddresses.get(i);
            }

            // A selectedIpIndex of -1 leaves no entry checked. Cancel has no listener and just
            // closes the dialog.
            form.bindIpDialog =
                    new AlertDialog.Builder(form.activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(
                            R.string.frm_opt_network_bind_address).setSingleChoiceItems(items,
                            form.selectedIpIndex, new BindIpChoiceListener(this)).setNegativeButton(
                            R.string.btn_cancel, null).create();

            form.bindIpDialog.show();
        }
    }
}
