package belrenor.ux.minibar;

import android.view.View;

/**
 * Goes back from an application list or a command prompt to the list of commands.
 */
final class RemoteCommandCancelClickListener implements View.OnClickListener {
	private FrmMinibarRemoteCommand owner;

	RemoteCommandCancelClickListener(FrmMinibarRemoteCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// -1 means no command chosen, so the prompt's left button sends nothing until a command
		// row is tapped again.
		owner.selectedIndex = -1;
		owner.titleView.setText(owner.remoteCommandTitle);
		owner.setBackArrowEnabled(false);
		owner.hintView.setVisibility(View.GONE);
		owner.applicationsListView.setVisibility(View.GONE);
		owner.commandListView.setVisibility(View.VISIBLE);
	}
}
