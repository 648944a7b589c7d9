package belrenor.teacher.form;

import android.view.View;

/** Back: from the install view to the remote command's list view. */
final class FrmRemoteCommandInstallView$InstallViewClickListener implements View.OnClickListener {
    private final FrmRemoteCommandInstallView view;

    FrmRemoteCommandInstallView$InstallViewClickListener(FrmRemoteCommandInstallView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // This only asks the listener for the main view; nothing here resets installing or the
        // marks.
        view.listener.showMainView();
    }
}
