package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

import belrenor.network.ClientStatus;

/** A tap on a row flips its check mark, while the row may be changed. */
final class FrmRemoteCommandInstallView$InstallItemClickListener implements AdapterView.OnItemClickListener {
    private final FrmRemoteCommandInstallView view;

    FrmRemoteCommandInstallView$InstallItemClickListener(FrmRemoteCommandInstallView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        ClientStatus member = (ClientStatus) view.listAdapter.getItem(position);
        MemberState state = member == null ? null : view.memberStates.get(member);
        // The tap is ignored on a row with no state or a locked row, and always while installing.
        if (state != null && state.checkEnabled && !view.installing) {
            state.checked = !state.checked;
            // The row is redrawn so its box shows the flipped mark, then the checked members are
            // counted again.
            view.listAdapter.notifyDataSetChanged();
            view.updateStatusText();
        }
    }
}
