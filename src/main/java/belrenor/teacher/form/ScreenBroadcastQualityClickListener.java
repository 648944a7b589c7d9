/*
 * Opens the broadcast quality chooser. On each click it builds a single-choice dialog from the
 * quality array with the page's current quality checked, stores it in qualityDialog and shows it.
 * It passes itself to ScreenQualityClickListener as the pick handler, and Cancel just closes the
 * dialog.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

public final class ScreenBroadcastQualityClickListener implements View.OnClickListener
{

    final ScreenBroadcastOptionPage form;

    public ScreenBroadcastQualityClickListener(ScreenBroadcastOptionPage form)
    {
        this.form = form;
    }

    @Override
    public final void onClick(View view)
    {
        form.qualityDialog = new AlertDialog.Builder(form.activity,
                AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.frm_opt_screenbroadcast_quality).
                setSingleChoiceItems(R.array.frm_opt_screenbroadcast_quality_array, form.quality,
                        new ScreenQualityClickListener(this)).setNegativeButton(R.string.btn_cancel, null).create();

        form.qualityDialog.show();
    }
}
