/*
 * Holds references to the name, size, time, status icon, checkbox, progress bar and icon views of
 * one uninstall-list row. The public fields are assigned from outside this class.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ListItemHolder {
    public TextView nameView;
    public TextView sizeView;
    public TextView timeView;
    public ImageView statusIconView;

    public CheckBox checkBox;
    public ProgressBar progressBar;
    public ImageView iconView;
    public View itemView;
    private FrmRemoteCommandUnInstallView owner;

    private ListItemHolder(FrmRemoteCommandUnInstallView uninstallView) {
    }

    /**
     * Package-visible constructor that delegates to the private one.
     */
    ListItemHolder(FrmRemoteCommandUnInstallView uninstallView, byte b) {
        this(uninstallView);
    }
}
