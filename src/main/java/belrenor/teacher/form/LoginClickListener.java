/*
 * Handles the login button by reading the user name and password from the account page shown in
 * the pager. On a correct password it stores the selected class, or a newly numbered one, for that
 * account. It then saves the accounts, hides the keyboard and starts the classroom through
 * MainActivity. A wrong password only shows an error toast.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;

public final class LoginClickListener implements View.OnClickListener {

    private LoginForm owner;

	public LoginClickListener(LoginForm loginPanel) {
		owner = loginPanel;
	}

	@Override
	public final void onClick(View view) {
		View v = (View) owner.accountViews.get(owner.accountPager.getCurrentItem());
		String userName = ((TextView) v.findViewById(R.id.tvName)).getText().toString();
		String password = ((TextView) v.findViewById(R.id.editTextPassword)).getText().toString();
		if (owner.accountManager.checkPassword(userName, password)) {
			String className = new String();
			Spinner spinner = (Spinner) v.findViewById(R.id.spinnerClassroom);
			// The last spinner entry creates a new class: pick the first numbered name without a class file yet
			if (spinner.getSelectedItemPosition() + 1 == spinner.getCount()) {
				// Numbers start at 1 and rise until no class file exists. If files for 1 and 2
				// exist under the user's Class Data folder, the name built from 3 is used.
				int i = 1;
				String string = owner.context.getResources().getString(R.string.frm_login_new_class_name);
				while (true) {
					className = String.format(Locale.US, string, new Object[]{Integer.valueOf(i)});
					if (!new File(DensityUtil.rootPath + "/" + userName + "/Class Data/" + className + ".cls").exists()) {
						break;
					}
					i++;
				}
			} else {
				className = spinner.getSelectedItem().toString();
			}
			// The class is stored and saved before the classroom starts. The start call takes user
			// and class from LoginForm's last-login getters, not from these locals.
			owner.accountManager.updateAccountClass(userName, className);
			owner.accountManager.saveAccounts();
			CloudFragmentHelper.hideSoftInput(owner.context, owner.activity.getWindow());
			((MainActivity) owner.context).startClassroom(LoginForm.getLastLoginUser(owner.activity), LoginForm.getLastLoginClass(owner.activity), password);
			return;
		}
		owner.showToast(owner.context.getResources().getString(R.string.frm_login_error_password));
	}
}
