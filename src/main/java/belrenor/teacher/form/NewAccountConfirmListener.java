/*
 * Creates an account from the new-account dialog's fields and starts the classroom with it.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

import belrenor.classroom.teacher.R;

final class NewAccountConfirmListener implements DialogInterface.OnClickListener {

	private LoginForm loginForm;

	NewAccountConfirmListener(LoginForm loginForm) {
		this.loginForm = loginForm;
	}

	/*
	 * 创建新用户
	 */
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String username = ((EditText) loginForm.newAccountDialog.findViewById(R.id.username_edit)).getText().toString().trim();
		String password = ((EditText) loginForm.newAccountDialog.findViewById(R.id.password_edit)).getText().toString().trim();

		// A blank name does nothing here, and a name already present, compared ignoring case, only
		// shows a toast.
		if (!username.isEmpty()) {
			if (loginForm.accountManager.hasAccount(username)) {
				int resId = R.string.frm_login_error_username_deplicated;
				loginForm.showToast(loginForm.context.getResources().getString(resId));
			} else {
				loginForm.accountManager.addAccount(username, password);
				// Saving comes before getClassDataPath and startClassroom because both read the
				// last user and class from preferences, which addAccount has just set to this
				// account.
				loginForm.accountManager.saveAccounts();

				String classDataPath = loginForm.getClassDataPath(loginForm.activity);
				File classDataFolder = new File(classDataPath);
				// mkdirs creates rootPath/<user> together with any missing parent folders.
				if (!classDataFolder.exists())
					classDataFolder.mkdirs();

				// 关闭软键盘
				InputMethodManager inputManager = (InputMethodManager) loginForm.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(loginForm.rootView.getWindowToken(), 0);

				((MainActivity) loginForm.context).startClassroom(LoginForm.getLastLoginUser(loginForm.activity),
						LoginForm.getLastLoginClass(loginForm.activity), password);
			}
		}

	}
}
