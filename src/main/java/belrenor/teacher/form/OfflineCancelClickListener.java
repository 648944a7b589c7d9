/*
 * Handles the Cancel/Close button of OfflineUpdateDialog: it lets the dialog close, then reports
 * success or cancellation to the caller.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

/**
 * 取消/关闭按钮单击监听器
 */
final class OfflineCancelClickListener implements DialogInterface.OnClickListener
{
	private OfflineUpdateDialog	dialog;

	OfflineCancelClickListener(OfflineUpdateDialog _dialog)
	{
		this.dialog = _dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Set first so the dismissal that follows the button press goes through
		// OfflineUpdateDialog.dismiss.
		this.dialog.canDismiss = true;
		// After a successful update the binder's UI flag is cleared and onNextListener runs;
		// otherwise onCancelListener runs.
		if (this.dialog.succeeded) {
			if (this.dialog.service != null)
				this.dialog.service.mWksLicenseJNIBinder.setShowUi(false);
			if (this.dialog.onNextListener != null)
				this.dialog.onNextListener.onClick(dialog, which);
		} else {
			if (this.dialog.onCancelListener != null)
				this.dialog.onCancelListener.onClick(dialog, which);
		}
	}
}
