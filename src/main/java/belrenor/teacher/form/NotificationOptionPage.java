/*
 * Shows notification settings as check boxes plus a battery display mode with a percentage
 * threshold, storing each flag as 1 or 0 in public ints. loadSettings copies the fields into the
 * views, and saveSettings reads the check boxes and radio state back. findViews must run before
 * loadSettings, since it looks up the threshold label and radio buttons. initData must run before
 * showThresholdDialog, since it builds the picker and dialog. The battery mode is written on each
 * click, while the threshold changes only when the dialog's OK is pressed.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.NumberPicker;

public final class NotificationOptionPage extends BaseController
{
    private NotificationClickListener clickListener;
    /**
     * The battery rows and radio buttons are kept so NotificationClickListener can tell by
     * identity which one was clicked.
     */
    View batteryAlwaysRow;
    View batteryBelowRow;
    RadioButton alwaysRadio;
    RadioButton belowRadio;
    TextView thresholdText;
    /**
     * Built once in initData and reused each time the threshold row is clicked.
     */
    AlertDialog thresholdDialog;
    NumberPicker thresholdPicker;
    /**
     * 1 means on and 0 means off; saveSettings writes only these two values.
     */
    public int clearHandupOn = 1;
    public int handupOn = 1;
    public int receiveMessageOn = 1;
    public int exitOn = 1;
    public int batteryAlwaysShown = 1;
    /**
     * A percentage within the picker's range of 1 to 100, shown as "30%" by default.
     */
    public int batteryThreshold = 30;

    public NotificationOptionPage(Activity activity)
    {
        super(activity);
    }

    @Override
    public final void createView()
    {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_option_notification, null);
    }

    @Override
    public final void onServiceConnected(Service service)
    {
    }

    @Override
    public final void onVisibilityChanged(boolean SubForm)
    {
    }

    @Override
    public final void findViews()
    {
        clickListener = new NotificationClickListener(this);
        // These four rows share one listener, which toggles the check box inside whichever row was
        // clicked.
        int[] notificationOptions =
                new int[]{R.id.opt_notification_clear_handup,
                        R.id.opt_notification_handup,
                        R.id.opt_notification_receive_message,
                        R.id.opt_notification_exit};

        for(int i = 0; i < notificationOptions.length; i++)
        {
            rootView.findViewById(notificationOptions[i]).setOnClickListener(clickListener);
        }

        thresholdText = (TextView) rootView.findViewById(R.id.textDescThreshold);
        batteryAlwaysRow = rootView.findViewById(R.id.opt_notification_battery_show_always);
        batteryBelowRow =
                rootView.findViewById(R.id.opt_notification_battery_show_below_threshold);
        alwaysRadio = (RadioButton) rootView.findViewById(R.id.radioBtnShowAlways);
        belowRadio =
                (RadioButton) rootView.findViewById(R.id.radioBtnShowBelowThreshold);

        batteryAlwaysRow.setOnClickListener(clickListener);
        batteryBelowRow.setOnClickListener(clickListener);
        alwaysRadio.setOnClickListener(clickListener);
        belowRadio.setOnClickListener(clickListener);
    }

    @Override
    public final void bindListeners()
    {
    }

    @Override
    public final void unbindService()
    {
    }

    @Override
    public final void initData()
    {
        // The local rootView is the dialog's own layout and hides the page's field of the same
        // name, so the lookups here stay inside the dialog.
        View rootView = inflater.inflate(R.layout.remote_command_msg_time_dlg, null);
        TextView titleText = (TextView) rootView.findViewById(R.id.textShowMsgTitle);
        TextView unitText = (TextView) rootView.findViewById(R.id.textShowMsgSecond);

        titleText.setText(R.string.dlg_opt_notification_battery_threshold_content);
        unitText.setText("%");

        thresholdPicker = (NumberPicker) rootView.findViewById(R.id.numSec);
        // These bounds limit the values the OK handler can copy into batteryThreshold.
        thresholdPicker.setMinValue(1);
        thresholdPicker.setMaxValue(100);

        // OK goes through BatteryThresholdConfirmListener. Cancel has no listener, so closing the
        // dialog that way leaves batteryThreshold unchanged.
        thresholdDialog =
                new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(
                        R.string.dlg_opt_notification_battery_threshold_title).setView(rootView).setPositiveButton(
                        R.string.btn_ok, new BatteryThresholdConfirmListener(this)).setNegativeButton(
                        R.string.btn_cancel, null).create();
    }

    /**
     * Pushes the stored values into the views, overwriting check box changes that were never
     * saved. findViews must have run, because setBatteryMode uses the radio buttons.
     */
    public final void loadSettings()
    {
        ((CheckBox) rootView.findViewById(R.id.opt_notification_clear_handup).findViewById(
                R.id.checkBoxItem)).setChecked(clearHandupOn == 1);
        ((CheckBox) rootView.findViewById(R.id.opt_notification_handup).findViewById(R.id.checkBoxItem)).setChecked(
                this.handupOn == 1);
        ((CheckBox) rootView.findViewById(R.id.opt_notification_receive_message).findViewById(
                R.id.checkBoxItem)).setChecked(this.receiveMessageOn == 1);
        ((CheckBox) rootView.findViewById(R.id.opt_notification_exit).findViewById(R.id.checkBoxItem)).setChecked(
                this.exitOn == 1);

        // Sets both radio buttons and rewrites batteryAlwaysShown with the same value.
        setBatteryMode(this.batteryAlwaysShown == 1);

        // Example: a threshold of 30 becomes the text "30%".
        String num = Integer.toString(batteryThreshold);
        String threshold = num.concat("%");
        thresholdText.setText(threshold);
    }

    /**
     * Reads each check box back into its field as 1 or 0, and the always radio into
     * batteryAlwaysShown. batteryThreshold isn't read here, because the threshold dialog's OK has
     * already stored it.
     */
    public final void saveSettings()
    {
        clearHandupOn = ((CheckBox) rootView.findViewById(R.id.opt_notification_clear_handup).findViewById(
                R.id.checkBoxItem)).isChecked() ? 1 : 0;
        handupOn = ((CheckBox) rootView.findViewById(R.id.opt_notification_handup).findViewById(R.id.checkBoxItem)).isChecked() ? 1 : 0;
        receiveMessageOn = ((CheckBox) rootView.findViewById(R.id.opt_notification_receive_message).findViewById(
                R.id.checkBoxItem)).isChecked() ? 1 : 0;
        exitOn = ((CheckBox) rootView.findViewById(R.id.opt_notification_exit).findViewById(R.id.checkBoxItem)).isChecked() ? 1 : 0;
        this.batteryAlwaysShown = this.alwaysRadio.isChecked() ? 1 : 0;
    }

    final void setBatteryMode(boolean alwaysShow)
    {
        // Each branch sets one radio and clears the other, keeping the pair in step with
        // batteryAlwaysShown.
        if(alwaysShow)
        {
            batteryAlwaysShown = 1;
            alwaysRadio.setChecked(true);
            belowRadio.setChecked(false);
        }
        else
        {
            batteryAlwaysShown = 0;
            alwaysRadio.setChecked(false);
            belowRadio.setChecked(true);
        }
    }

    final void showThresholdDialog()
    {
        // The picker is reset to the stored threshold before the dialog shows, so a value left by
        // a cancelled edit is not offered again.
        thresholdPicker.setValue(batteryThreshold);
        thresholdDialog.show();
    }
}
