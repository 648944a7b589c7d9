/*
 * Shows screen broadcast options as three check boxes and a quality choice, all stored as public
 * ints. loadSettings pushes the fields into the views, and saveSettings reads the check boxes back
 * but leaves quality as it is. findViews needs createView first, because it looks up the rows in
 * rootView.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;

public final class ScreenBroadcastOptionPage extends BaseController
{
    private ScreenBroadcastClickListener clickListener;
    /**
     * The row views are kept so ScreenBroadcastClickListener can identify the clicked row by
     * identity.
     */
    View multicastRow;
    View voiceRow;
    View windowModeRow;
    /**
     * Rebuilt by ScreenBroadcastQualityClickListener on each click of the quality row.
     */
    AlertDialog qualityDialog;
    /**
     * A stored 1 pairs with an unchecked multicast box and a 0 with a checked one.
     */
    public int multicastMode = 1;
    public int initiateVoice = 0;
    public int windowMode = 0;
    /**
     * Indexes the quality string array used for the quality label.
     */
    public int quality = 1;

    public ScreenBroadcastOptionPage(Activity activity)
    {
        super(activity);
    }

    @Override
    public final void createView()
    {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_option_screen_broadcast, null);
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
        clickListener = new ScreenBroadcastClickListener(this);
        multicastRow =
                rootView.findViewById(R.id.opt_screen_broadcast_multicast_mode);
        voiceRow = rootView.findViewById(R.id.opt_screen_broadcast_voice);
        windowModeRow = rootView.findViewById(R.id.opt_screen_broadcast_mode);

        multicastRow.setOnClickListener(clickListener);
        voiceRow.setOnClickListener(clickListener);
        windowModeRow.setOnClickListener(clickListener);
        rootView.findViewById(R.id.opt_screen_broadcast_quality).setOnClickListener(
                new ScreenBroadcastQualityClickListener(this));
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
    }

    public final void loadSettings()
    {
        // The multicast check box is shown checked when multicastMode is 0
        ((CheckBox) rootView.findViewById(R.id.checkBoxMulticastMode)).setChecked(
                multicastMode == 0);
        ((CheckBox) rootView.findViewById(R.id.checkBoxInitateVoice)).setChecked(
                initiateVoice == 1);
        ((CheckBox) rootView.findViewById(R.id.checkBoxWindowMode)).setChecked(
                windowMode == 1);
        ((TextView) rootView.findViewById(R.id.textDescQuality)).setText(
                activity.getResources().getStringArray(
                        R.array.frm_opt_screenbroadcast_quality_array)[quality]);
    }

    public final void saveSettings()
    {
        // This keeps the same inversion as loadSettings, so a value survives a load and save.
        // Example: 1 shows as unchecked, and unchecked saves back as 1.
        multicastMode =
                ((CheckBox) rootView.findViewById(R.id.checkBoxMulticastMode)).isChecked() ? 0 : 1;
        initiateVoice =
                ((CheckBox) rootView.findViewById(R.id.checkBoxInitateVoice)).isChecked() ? 1 : 0;
        windowMode =
                ((CheckBox) rootView.findViewById(R.id.checkBoxWindowMode)).isChecked() ? 1 : 0;
    }
}
