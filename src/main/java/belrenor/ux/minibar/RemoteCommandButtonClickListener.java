package belrenor.ux.minibar;

import android.view.View;

import belrenor.network.LocalFileInfo;

/**
 * The prompt's buttons: the left one sends the chosen command (shut down, reboot or close
 * applications, with the options' delay and message) to the students, the right one cancels.
 * Both go back to the command list.
 */
final class RemoteCommandButtonClickListener implements View.OnClickListener {
	private FrmMinibarRemoteCommand owner;

	RemoteCommandButtonClickListener(FrmMinibarRemoteCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Sends only from the left button with a command 0..2 chosen; with -1 or any other button
		// it just closes the prompt.
		if (v == owner.leftButton && owner.selectedIndex >= 0 && owner.selectedIndex <= 2) {
			LocalFileInfo command = new LocalFileInfo();
			owner.fillRemoteCommand(command, owner.selectedIndex);
			owner.networkService.mTeacherJNIBinder.sendRemoteCommand(command);
			owner.networkService.mTeacherJNIBinder.showToast(owner.launchCommandToast);
		}
		// Every click ends back on the command list with selectedIndex cleared.
		new RemoteCommandCancelClickListener(owner).onClick(v);
	}
}
