/*
 * Handles OK on the battery threshold dialog. It copies the picker's value into the page's
 * batteryThreshold and shows it as a percentage label.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class BatteryThresholdConfirmListener implements DialogInterface.OnClickListener
{

    private NotificationOptionPage parent;

    BatteryThresholdConfirmListener(NotificationOptionPage parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.parent.batteryThreshold = this.parent.thresholdPicker.getValue();
        // Example: a picker value of 45 becomes the label text "45%".
        String num = Integer.toString(parent.batteryThreshold);
        String threshold = num.concat("%");

        this.parent.thresholdText.setText(threshold);
    }
}
