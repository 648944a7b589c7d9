package belrenor.ux.minibar;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rows of the command list, in the order the panel adds them: applications, open URL, shut down,
 * reboot, close applications, manage applications. Shut down, reboot and close ask first; manage
 * applications opens the remote-command function of the main screen.
 */
final class RemoteCommandItemClickListener implements AdapterView.OnItemClickListener {
	private FrmMinibarRemoteCommand owner;

	RemoteCommandItemClickListener(FrmMinibarRemoteCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows 0 and 1 share one list; the flag is true for applications and false for websites.
		if (position == 0 || position == 1) {
			owner.showApplicationList(owner.applicationsAdapter.getData(), position == 0);
			owner.setBackArrowEnabled(true);
		} else if (position >= 2 && position <= 4) {
			// 0 shut down, 1 reboot, 2 close applications: the index fillRemoteCommand reads.
			owner.selectedIndex = position - 2;
			owner.showHintForAction(owner.selectedIndex);
			owner.setBackArrowEnabled(true);
		} else if (position == 5) {
			// Handed to the main screen; this panel's views stay as they are. Positions past 5 do
			// nothing.
			owner.networkService.onMiniBarItemClicked(MinibarFunction.Fun_RemoteCommand, -1);
		}
	}
}
