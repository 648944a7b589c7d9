/*
 * Closes the owning account fragment's remind dialog, if it exists, when a message with what 1
 * arrives; every message then goes on to the base Handler.
 */
package belrenor.cloud.ux.fragment;

import android.os.Handler;
import android.os.Message;

final class AccountHandler extends Handler {
	private AccountManagerFragment owner;

	AccountHandler(AccountManagerFragment fragment) {

		owner = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (owner.remindDialog != null) {
				owner.remindDialog.dismiss();
			}
			break;
		}

		super.handleMessage(message);
	}
}
