/*
 * Confirms deletion of the account chosen in the account menu.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

import java.io.File;

import belrenor.app.DensityUtil;

final class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {

	private AccountOptionsClickListener parent;

	DeleteAccountConfirmListener(AccountOptionsClickListener _parent) {

		this.parent = _parent;
	}

	/*
	 * 确认删除用户帐户
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String path;
		
		// The account is removed and saved first, then its folder under rootPath is deleted, and
		// initAccounts rebuilds the manager and pages from the saved preferences.
		this.parent.loginForm.accountManager.removeAccount(this.parent.accountName);
		this.parent.loginForm.accountManager.saveAccounts();

		path = DensityUtil.rootPath + "/" + parent.accountName;
		belrenor.app.FileUtils.deleteFile(new File(path));

		this.parent.loginForm.initAccounts();
	}
}
