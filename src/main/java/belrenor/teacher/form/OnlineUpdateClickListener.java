/*
 * Handles the About dialog's positive button: it always allows the dialog to close, and calls the
 * online update listener unless the license is hidden.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

import belrenor.app.DensityUtil;

/**
 * 在线升级按钮单击监听器
 */
final class OnlineUpdateClickListener implements DialogInterface.OnClickListener
{
	private AboutLicenseDialog	dialog;

	OnlineUpdateClickListener(AboutLicenseDialog _dialog)
	{
		this.dialog = _dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dialog.confirmed = true;

		// In hidden-license mode onStart has relabelled this button OK, so it only closes the
		// dialog.
		if (DensityUtil.isLicenseHidden())
			return;

		if (this.dialog.onlineListener != null)
			this.dialog.onlineListener.onClick(dialog, which);
	}
}
