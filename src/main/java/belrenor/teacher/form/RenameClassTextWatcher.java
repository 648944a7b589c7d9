/*
 * Attached by LoginForm.slotRenameClass after the old name is filled in; only afterTextChanged
 * acts, and it reads renameClassDialog from LoginForm.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 根据课堂名是否为空来开关重命名对话框的OK按钮
 * 
 */
final class RenameClassTextWatcher implements TextWatcher {
	private LoginForm loginForm;

	RenameClassTextWatcher(LoginForm loginForm) {
		this.loginForm = loginForm;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		String str = arg0.toString();
		// Trimming means a name of only spaces keeps OK disabled, in line with the trim
		// RenameClassConfirmListener applies.
		str = str.trim();
		loginForm.renameClassDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!str.isEmpty());
	}

	@Override
	public final void beforeTextChanged(CharSequence pCharSequence, int pInt1, int pInt2, int pInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence pCharSequence, int pInt1, int pInt2, int pInt3) {
	}
}
