/*
 * Handles a pick in the quality dialog. It stores the chosen index as the form's quality, closes
 * the dialog and shows the matching label.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class ScreenQualityClickListener implements DialogInterface.OnClickListener
{
  ScreenQualityClickListener(ScreenBroadcastQualityClickListener owner)
  {
    this.owner = owner;
  }

  private ScreenBroadcastQualityClickListener owner;

  @Override
  public final void onClick(DialogInterface dlg, int which)
  {
    // which is the picked item index and also indexes the quality string array, so the dialog
    // items must follow that array's order.
    this.owner.form.quality = which;
    this.owner.form.qualityDialog.dismiss();

    ((TextView)this.owner.form.rootView.findViewById(R.id.textDescQuality)).setText(
      this.owner
      .form.activity.getResources().getStringArray(R.array.frm_opt_screenbroadcast_quality_array)[which]);
  }
}
