/*
 * Forwards the About dialog's offline update button to the caller's listener after allowing the
 * dialog to close.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

/**
 * 离线升级按钮单击监听器
 * 
 */
final class OfflineUpdateClickListener implements DialogInterface.OnClickListener
{
	private AboutLicenseDialog	dialog;

	OfflineUpdateClickListener(AboutLicenseDialog _dialog)
	{
		this.dialog = _dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Set first so the dismissal that follows this click is not blocked by
		// AboutLicenseDialog.dismiss.
		this.dialog.confirmed = true;

		if (this.dialog.offlineListener != null)
			this.dialog.offlineListener.onClick(dialog, which);
	}
}
