package belrenor.teacher.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of one install row. */
final class InstallItemHolder {
    View rowView;
    CheckBox checkBox;
    ImageView iconView;
    ImageView statusIcon;
    TextView titleText;
    TextView subtitleText;
    TextView versionText;
    ProgressBar progressBar;

    /**
     * owner is not kept; the holder only groups the views of one row for reuse.
     */
    InstallItemHolder(FrmRemoteCommandInstallView owner) {
    }
}
