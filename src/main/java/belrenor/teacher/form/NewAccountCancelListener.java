/*
 * Handles Cancel in the new-account dialog; that dialog ignores back and outside touches, so this
 * button is where the app closes when there is no account.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class NewAccountCancelListener implements DialogInterface.OnClickListener {

	private LoginForm loginForm;

	NewAccountCancelListener(LoginForm loginForm) {

		this.loginForm = loginForm;
	}

	/*
	 * 对话框取消时
	 */
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

		// 没有用户帐户时，点取消按钮则退出应用
		if (loginForm.accountManager.getAccountCount() == 0)
			((MainActivity) loginForm.context).exitApp();
	}
}
