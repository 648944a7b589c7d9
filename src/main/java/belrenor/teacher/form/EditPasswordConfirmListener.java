/*
 * Applies the password typed in the change-password dialog to the account chosen in the menu.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class EditPasswordConfirmListener implements DialogInterface.OnClickListener {

	private AccountOptionsClickListener parent;

	EditPasswordConfirmListener(AccountOptionsClickListener _parent) {
		parent = _parent;
	}

	/*
	 * 确认密码更改
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is trimmed, stored, saved to preferences and copied into the password field on
		// the account's card, so that field still passes checkPassword.
		String updatedPassword = ((EditText) parent.loginForm.editPasswordDialog.findViewById(R.id.password_edit)).getText().toString()
				.trim();
		parent.loginForm.accountManager.updatePassword(parent.accountName, updatedPassword);
		parent.loginForm.accountManager.saveAccounts();
		((TextView) parent.accountView.findViewById(R.id.editTextPassword)).setText(updatedPassword);
	}
}
