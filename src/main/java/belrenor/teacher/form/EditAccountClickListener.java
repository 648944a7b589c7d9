/*
 * Attached to the edit button by LoginForm.bindListeners; hides the soft keyboard, then asks
 * LoginForm to show the account menu.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.cloud.ux.fragment.CloudFragmentHelper;

final class EditAccountClickListener implements View.OnClickListener {

	private LoginForm loginForm;

	EditAccountClickListener(LoginForm loginForm) {
		this.loginForm = loginForm;
	}

	/*
	 * 弹出帐户编辑菜单
	 */
	@Override
	public final void onClick(View v) {
		CloudFragmentHelper.hideSoftInput(loginForm.context, loginForm.activity.getWindow());
		loginForm.showAccountMenu();
	}
}
