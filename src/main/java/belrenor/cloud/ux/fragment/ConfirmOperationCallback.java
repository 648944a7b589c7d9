/*
 * Confirm-dialog callback for the four device list operations, keyed on the device manager's
 * refreshTask. getMessage picks the matching prompt string. onConfirm closes the lock dialog and
 * then adds or removes the selected devices, passing the id of the button that started the
 * operation.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class ConfirmOperationCallback implements ConfirmCallback {

	private DeviceManagerFragment owner;

	ConfirmOperationCallback(
			DeviceManagerFragment deviceManagerFragment) {
		owner = deviceManagerFragment;
	}

	@Override
	public final String getMessage() {
		// Stays 0 only if refreshTask matches none of the four cases.
		int message = 0;
		switch (owner.refreshTask) {
		case AddUnrestricted:
			message = R.string.add_nolimit_mark;
			break;
		case AddKeepoutConnect:
			message = R.string.add_keepout_mark;
			break;
		case RemoveUnrestricted:
			message = R.string.remove_nolimit_mark;
			break;
		case RemoveKeepout:
			message = R.string.remove_keepout_mark;
			break;
		}

		return owner.getString(message);
	}

	@Override
	public final void onConfirm() {
		owner.lockDialog.dismiss();
		switch (owner.refreshTask) {
		case AddUnrestricted:
			// Each case passes the button id that matches its operation; for example,
			// AddKeepoutConnect passes add_keepout_connect_button.
			owner.addSelectedDevices(R.id.add_unrestricted_button);
			break;
		case AddKeepoutConnect:
			owner.addSelectedDevices(R.id.add_keepout_connect_button);
			break;
		case RemoveUnrestricted:
			owner.removeSelectedDevices(R.id.remove_unrestricted_button);
			break;
		case RemoveKeepout:
			owner.removeSelectedDevices(R.id.remove_keepout_button);
			break;
		}
	}
}
