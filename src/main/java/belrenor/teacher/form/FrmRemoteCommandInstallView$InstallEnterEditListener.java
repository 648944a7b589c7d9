package belrenor.teacher.form;

import android.view.View;

/**
 * Install: the APK goes to the checked members, and the view follows their progress; the check
 * marks are fixed until the view is entered again.
 */
final class FrmRemoteCommandInstallView$InstallEnterEditListener implements View.OnClickListener {
    private final FrmRemoteCommandInstallView view;

    FrmRemoteCommandInstallView$InstallEnterEditListener(FrmRemoteCommandInstallView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // A tap while installing, or a send that fails, changes nothing, and the marks stay
        // editable.
        if (view.installing || !view.sendInstallCommand()) {
            return;
        }
        // Set only after a send succeeds, and it locks every other listener out of the marks.
        view.installing = true;
        view.bottomBar.setVisibility(View.GONE);
        for (java.util.Map.Entry<belrenor.network.ClientStatus, MemberState> entry : view.memberStates.entrySet()) {
            MemberState state = entry.getValue();
            // Every check box is locked, and only the rows of members in selectedMembers stay
            // visible.
            state.checkEnabled = false;
            state.rowVisible = view.selectedMembers.contains(entry.getKey());
        }
        view.listAdapter.notifyDataSetChanged();
    }
}
