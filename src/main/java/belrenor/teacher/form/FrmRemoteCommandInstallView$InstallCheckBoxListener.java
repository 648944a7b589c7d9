package belrenor.teacher.form;

import android.view.View;
import android.widget.CheckBox;

import belrenor.network.ClientStatus;

/** A row's check box: its position is the box's tag. */
final class FrmRemoteCommandInstallView$InstallCheckBoxListener implements View.OnClickListener {
    private final FrmRemoteCommandInstallView$ListViewAdapter adapter;

    FrmRemoteCommandInstallView$InstallCheckBoxListener(FrmRemoteCommandInstallView$ListViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        CheckBox box = (CheckBox) v;
        // The tag is set to the row's position on each bind, so a recycled box still finds the
        // item it now shows.
        ClientStatus member = (ClientStatus) adapter.getItem(((Integer) box.getTag()).intValue());
        // An item with no state keeps its mark, but the status text is still refreshed below.
        MemberState state = member == null ? null : adapter.owner.memberStates.get(member);
        if (state != null) {
            state.checked = box.isChecked();
        }
        adapter.owner.updateStatusText();
    }
}
