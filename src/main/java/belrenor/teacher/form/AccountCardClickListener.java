/*
 * Implements View.OnClickListener around a LoginForm reference set by a private constructor, and
 * its onClick has no body.
 */
package belrenor.teacher.form;

import android.view.View;

public final class AccountCardClickListener implements View.OnClickListener {

	private LoginForm loginForm;

	private AccountCardClickListener(LoginForm loginForm) {
		this.loginForm = loginForm;
	}

	@Override
	public final void onClick(View v) {
	}
}
