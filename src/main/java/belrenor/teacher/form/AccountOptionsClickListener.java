/*
 * Handles a choice from the account menu built by LoginForm.showAccountMenu by opening a
 * change-password dialog, the class management dialog, or a delete-account confirmation. It passes
 * itself to the confirm listeners, which read loginForm, accountName and accountView from it.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

final class AccountOptionsClickListener implements DialogInterface.OnClickListener {

	final LoginForm loginForm;
	private String title;
	final String accountName;
	final View accountView;
	/**
	 * Number of menu items shown, 2 or 3; it decides what item index 1 means.
	 */
	private int optionCount;

	AccountOptionsClickListener(LoginForm mLoginForm, String mTitle, String mAccountName, View mAccountView, int mOptionCount) {
		this.loginForm = mLoginForm;
		this.title = mTitle;
		this.accountName = mAccountName;
		this.accountView = mAccountView;
		this.optionCount = mOptionCount;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String classDataPath;

		if (which == 0) {
			// The password is limited to 31 characters with spaces stripped, the same filters the
			// other password fields use.
			View editAccount = loginForm.inflater.inflate(R.layout.frm_login_edit_account, null);
			((EditText) editAccount.findViewById(R.id.password_edit)).setFilters(new InputFilter[] { new InputFilter.LengthFilter(31),
					new SpaceStrippingFilter() });

			loginForm.editPasswordDialog = new AlertDialog.Builder(loginForm.context, AlertDialog.THEME_HOLO_LIGHT)
					.setIcon(R.drawable.icon_small).setTitle(title).setView(editAccount)
					.setPositiveButton(R.string.btn_ok, new EditPasswordConfirmListener(this))
					.setNegativeButton(R.string.btn_cancel, null).create();
			loginForm.editPasswordDialog.show();
		} else if (which == 1 && optionCount == 3) {
			classDataPath = DensityUtil.rootPath + "/" + accountName + "/Class Data";
			loginForm.classDataManager.loadClassNames(classDataPath);
			loginForm.classDataManager.show();
		} else {
			loginForm.deleteAccountDialog = new AlertDialog.Builder(loginForm.context, AlertDialog.THEME_HOLO_LIGHT)
					.setIcon(R.drawable.icon_small).setTitle(R.string.app_name).setMessage(R.string.frm_login_delete_account_warning)
					.setPositiveButton(R.string.btn_ok, new DeleteAccountConfirmListener(this)).setNegativeButton(R.string.btn_cancel, null)
					.create();
			loginForm.deleteAccountDialog.show();
		}
	}
}
