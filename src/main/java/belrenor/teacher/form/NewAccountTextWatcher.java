/*
 * Attached by LoginForm.showNewAccountDialog after the dialog is built; only afterTextChanged does
 * work, and it reads newAccountDialog from LoginForm.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 处理新建用户对话框用户名框的内容变化，使OK按钮根据用户框是否有内容来开关。
 */
final class NewAccountTextWatcher implements TextWatcher {

	private LoginForm loginForm;

	NewAccountTextWatcher(LoginForm loginForm) {
		this.loginForm = loginForm;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

		String str = arg0.toString();
		// Trimming makes a name of only spaces count as empty, so "   " keeps OK disabled.
		str = str.trim();

		loginForm.newAccountDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!str.isEmpty());
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
