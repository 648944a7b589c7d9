/*
 * Routes clicks on the notification page. The two battery rows and their radio buttons switch the
 * battery mode through setBatteryMode; any other row toggles the check box inside it. Mode changes
 * write batteryAlwaysShown at once, while check box changes reach the fields only when
 * saveSettings runs.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.CheckBox;

import belrenor.classroom.teacher.R;

public final class NotificationClickListener implements View.OnClickListener
{

    private NotificationOptionPage parent;

    public NotificationClickListener(NotificationOptionPage parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view)
    {
        if(parent.batteryAlwaysRow == view || parent.alwaysRadio == view)
        {
            parent.setBatteryMode(true);
        }
        else if(parent.batteryBelowRow == view || parent.belowRadio == view)
        {
            parent.setBatteryMode(false);
            // Only the row, not the radio button itself, opens the threshold dialog
            if(parent.batteryBelowRow == view)
            {
                parent.showThresholdDialog();
            }
        }

        else
        {
            // The four option rows each hold a check box with the id checkBoxItem; a clicked view
            // without one is ignored.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxItem);
            if(checkBox != null)
            {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }
}
