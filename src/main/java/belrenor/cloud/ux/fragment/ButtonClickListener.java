/*
 * Routes throttled clicks on the device manager's lock and list-operation buttons. The lock button
 * shows a confirm dialog. Each of the four other buttons records its operation in the fragment's
 * refreshTask and then calls showLockDialog; ConfirmOperationCallback switches on that field.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class ButtonClickListener extends ThrottledClickListener {
	final DeviceManagerFragment owner;

	ButtonClickListener(DeviceManagerFragment deviceManagerFragment) {
		owner = deviceManagerFragment;
	}

	@Override
	public final void onThrottledClick(View view) {
		switch (view.getId()) {
		case R.id.lock_button:
			// The dialog is built once and kept on the fragment, so later clicks reuse it and its
			// callback.
			if (owner.tipDialog == null) {
				owner.tipDialog = new QuestionDialog(owner.activity,
						new ConfirmLockDialogCallback(this));
			}
			owner.tipDialog.show();
			break;
		case R.id.add_unrestricted_button:
			// Set before showLockDialog so refreshTask already names this operation whenever the
			// confirm callback reads it.
			owner.refreshTask = DeviceOperationType.AddUnrestricted;
			owner.showLockDialog();
			break;
		case R.id.add_keepout_connect_button:
			owner.refreshTask = DeviceOperationType.AddKeepoutConnect;
			owner.showLockDialog();
			break;
		case R.id.remove_unrestricted_button:
			owner.refreshTask = DeviceOperationType.RemoveUnrestricted;
			owner.showLockDialog();
			break;
		case R.id.remove_keepout_button:
			owner.refreshTask = DeviceOperationType.RemoveKeepout;
			owner.showLockDialog();
			break;
		default:
			break;
		}
	}
}
