package belrenor.teacher.form;

import android.view.View;

import belrenor.network.ClientStatus;

/** Sets the check mark of every online member whose row may be changed. */
final class FrmRemoteCommandInstallView$InstallSelectAllListener implements View.OnClickListener {
    private final FrmRemoteCommandInstallView view;

    FrmRemoteCommandInstallView$InstallSelectAllListener(FrmRemoteCommandInstallView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        setAllChecked(view, true);
    }

    /** Sets or clears the check mark of every online member whose row may be changed. */
    static void setAllChecked(FrmRemoteCommandInstallView view, boolean checked) {
        // Nothing changes while installing, and until members is set there is nothing to walk.
        if (view.installing || view.members == null) {
            return;
        }
        for (ClientStatus member : view.members) {
            MemberState state = view.memberStates.get(member);
            // Only primary members with an editable row are changed; every other member keeps its
            // mark.
            if (state != null && member.primary && state.checkEnabled) {
                state.checked = checked;
            }
        }
        view.listAdapter.notifyDataSetChanged();
        view.updateStatusText();
    }
}
