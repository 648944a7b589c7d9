/*
 * Toggles the check box inside whichever of the three screen broadcast rows was clicked. It
 * matches the row by identity against the views the page stored in findViews. Only the check boxes
 * change; the page's fields follow only when saveSettings runs. The quality row has its own
 * listener and is not handled here.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.CheckBox;

import belrenor.classroom.teacher.R;

public final class ScreenBroadcastClickListener implements View.OnClickListener
{
    private ScreenBroadcastOptionPage parent;

    public ScreenBroadcastClickListener(ScreenBroadcastOptionPage parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view)
    {
        if(parent.multicastRow == view)
        {
            // Each row holds a check box with its own id, so the lookup differs per branch. A
            // missing box leaves the click without effect.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxMulticastMode);
            if(checkBox != null)
            {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
        else if(parent.voiceRow == view)
        {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxInitateVoice);
            if(checkBox != null)
            {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
        else if(parent.windowModeRow == view)
        {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxWindowMode);
            if(checkBox != null)
            {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }
}
