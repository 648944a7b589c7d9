/*
 * Watches the number field of the rate dialog. After each edit, it checks the trimmed text against
 * the page's rate bounds and sets whether the dialog's positive button is enabled. The dialog must
 * already be shown, because the button is fetched from transmissionRateDialog.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

final class TransmissionRateTextWatcher implements TextWatcher
{

    private TransmissionRateClickListener parent;

    TransmissionRateTextWatcher(TransmissionRateClickListener parent)
    {
        this.parent = parent;
    }

    // Enables the OK button only while the entered rate is within range
    @Override
    public final void afterTextChanged(Editable s)
    {
        boolean isOK = false;
        String rate = s.toString().trim();
        // Empty text leaves isOK false, so clearing the field disables OK without parsing.
        // Example: "99" disables it, "100" enables it and "102401" disables it.
        if(!rate.isEmpty())
        {
            int r = Integer.valueOf(rate);
            if(r >= parent.form.minRate && r <= parent.form.maxRate)
            {
                isOK = true;
            }
        }
        parent.form.transmissionRateDialog.getButton(
                AlertDialog.BUTTON_POSITIVE).setEnabled(isOK);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
