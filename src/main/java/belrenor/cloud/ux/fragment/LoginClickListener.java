/*
 * Checks the login form on a throttled click. An empty account, an account shorter than 4
 * characters or an empty password each shows its own toast and stops. Otherwise the soft keyboard
 * is hidden and login runs with the trimmed account.
 */
package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import belrenor.classroom.teacher.R;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class LoginClickListener extends ThrottledClickListener {
	private LoginFragment fragment;

	LoginClickListener(LoginFragment loginFragment) {
		this.fragment = loginFragment;
	}

	public final void onThrottledClick(View view) {
		// Appending "" turns the field text into a non-null String.
		String password = this.fragment.passwordEdit.getText() + "";
		String account = this.fragment.userEdit.getText() + "";

		if (account != null && !account.isEmpty()) {
			// The length is checked before trimming, so spaces count toward the 4 characters.
			if (account.length() < 4) {
				ToastUtil.show(this.fragment.activity,
						R.string.account_length_must_not_be_less_than_4);
				return;
			}
		} else {
			ToastUtil.show(this.fragment.activity,
					R.string.please_enter_account);
			return;
		}

		if (password != null && !password.isEmpty()) {
			InputMethodManager manager = (InputMethodManager) this.fragment.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (manager != null) {
				manager.hideSoftInputFromWindow(this.fragment.activity
						.getWindow().getDecorView().getWindowToken(), 0);
			}

			// The password is passed untrimmed. remember is true, so a failed login does not
			// reopen the form.
			this.fragment.login(account.trim(), password, true);
		} else {
			ToastUtil.show(this.fragment.activity,
					R.string.please_enter_passwd);
			return;
		}
	}
}
