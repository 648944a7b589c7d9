package belrenor.ux.teacher.remotesetting;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The OK button's own click on API 26 and later: reports the picked time, then closes the dialog.
 */
final class TimeOkClickListener implements View.OnClickListener {
    private final TimeClickListener listener;
    private final TimePickerDialog dialog;

    TimeOkClickListener(final TimeClickListener listener, final TimePickerDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Set before dialog.onClick, since that call leads to onTimeSet, which reads this flag.
        listener.fragment.timeSettingActive = true;
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // This listener replaces the button's default handling, so the dialog has to be closed
        // here.
        dialog.dismiss();
    }
}
