/*
 * Supplies the lock confirm dialog's text and action. The prompt is the unlock question while the
 * device manager is locked, otherwise the lock question. Confirming closes the dialog and calls
 * toggleLock.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class ConfirmLockDialogCallback implements ConfirmCallback {
	private ButtonClickListener owner;

	ConfirmLockDialogCallback(ButtonClickListener buttonClickListener) {
		owner = buttonClickListener;
	}

	@Override
	public final String getMessage() {
		return owner.owner.getString(owner.owner.locked ? R.string.is_unlock_mark
				: R.string.is_lock_mark);
	}

	@Override
	public final void onConfirm() {
		owner.owner.tipDialog.dismiss();
		owner.owner.toggleLock();
	}
}
