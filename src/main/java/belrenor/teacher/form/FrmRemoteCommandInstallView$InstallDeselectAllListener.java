package belrenor.teacher.form;

import android.view.View;

/** Clears the check mark of every online member whose row may be changed. */
final class FrmRemoteCommandInstallView$InstallDeselectAllListener implements View.OnClickListener {
    private final FrmRemoteCommandInstallView view;

    FrmRemoteCommandInstallView$InstallDeselectAllListener(FrmRemoteCommandInstallView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Uses the same rules as select all: nothing changes while installing, or before members
        // is set.
        FrmRemoteCommandInstallView$InstallSelectAllListener.setAllChecked(view, false);
    }
}
