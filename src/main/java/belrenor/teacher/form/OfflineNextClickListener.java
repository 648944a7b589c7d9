/*
 * Handles the Next button of OfflineUpdateDialog by running the offline license update on the
 * entered file and switching the dialog to its end screen.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

import belrenor.liba.WksLicenseJNIBinder;

/**
 * 下一步按钮单击监听器
 */
final class OfflineNextClickListener implements DialogInterface.OnClickListener
{
	private OfflineUpdateDialog	dialog;

	OfflineNextClickListener(OfflineUpdateDialog _dialog)
	{
		this.dialog = _dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the first step with a bound service runs the update; in any other case the click
		// just redraws the current step.
		if ((this.dialog.step == this.dialog.getFirstStep()) && (this.dialog.service != null)) {
			// 离线更新
			String fileName = this.dialog.fileEdit.getText().toString();
			WksLicenseJNIBinder wksLicenseJNIBinder = this.dialog.service.mWksLicenseJNIBinder;
			int bindError = wksLicenseJNIBinder.offlineUpdate(fileName);
			wksLicenseJNIBinder = this.dialog.service.mWksLicenseJNIBinder;
			String infoString = wksLicenseJNIBinder.getBindResultText(bindError);
			this.dialog.endInfoText.setText(infoString);
			// Only result code 1 counts as success, but the result text is shown for any code, so
			// failures also reach the end screen.
			if (bindError == 1)
				this.dialog.succeeded = true;

			// 移动到结束步骤
			this.dialog.step = this.dialog.endStep;
		}

		// 刷新步骤状态
		this.dialog.updateStep();
	}
}
