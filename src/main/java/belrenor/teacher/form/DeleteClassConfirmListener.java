/*
 * Deletes a class file after the user confirms, then refreshes the login screen's class lists.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import belrenor.classroom.teacher.R;

final class DeleteClassConfirmListener implements DialogInterface.OnClickListener {
	private LoginForm loginForm;
	private String classPath;

	DeleteClassConfirmListener(LoginForm loginForm, String classPath) {
		this.loginForm = loginForm;
		this.classPath = classPath;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		File classFile = new File(classPath);
		// Only an existing regular file is deleted; the spinner on the current page is then
		// refilled so the removed class disappears from it.
		if (classFile.isFile()) {
			classFile.delete();
			View view = loginForm.accountViews.get(loginForm.accountPager.getCurrentItem());

			Spinner spinner = (Spinner) view.findViewById(R.id.spinnerClassroom);
			TextView tvUserName = (TextView) view.findViewById(R.id.tvName);
			loginForm.populateClassSpinner(tvUserName.getText().toString(), spinner);
		}
		// Runs even when nothing was deleted, reloading the class management dialog's list from
		// disk.
		loginForm.openSelectedClassData();
	}
}
