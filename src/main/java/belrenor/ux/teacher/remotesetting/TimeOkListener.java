package belrenor.ux.teacher.remotesetting;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

/**
 * 时间选择框点击Ok回调
 */
final class TimeOkListener implements DialogInterface.OnClickListener {
    private final TimeClickListener listener;
    private final TimePickerDialog dialog;

    TimeOkListener(final TimeClickListener listener, final TimePickerDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface unusedDialog, int which) {
        // Raised first: the dialog's own onClick calls onTimeSet, which checks this flag.
        listener.fragment.timeSettingActive = true;
        // Passes the same button to the dialog's own handler, so the time is reported as if it
        // were clicked directly.
        dialog.onClick(dialog, which);
    }
}
