/*
 * Closes the device manager's remind dialog, if it exists, when a message with what 0 arrives;
 * every message then goes on to the base Handler.
 */
package belrenor.cloud.ux.fragment;

import android.os.Handler;
import android.os.Message;

final class DeviceManagerHandler extends Handler {
	private DeviceManagerFragment owner;

	DeviceManagerHandler(DeviceManagerFragment deviceManagerFragment) {
		owner = deviceManagerFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (owner.remindDialog != null) {
				owner.remindDialog.dismiss();
			}
			break;
		}

		super.handleMessage(message);
	}
}
