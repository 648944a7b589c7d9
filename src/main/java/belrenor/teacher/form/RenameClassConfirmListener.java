/*
 * Renames a class file in the current account's Class Data folder when the rename dialog's OK is
 * pressed, then refreshes the spinner and the class management list.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

final class RenameClassConfirmListener implements DialogInterface.OnClickListener {
	private LoginForm loginForm;
	private EditText nameEditor;
	private String originalName;

	RenameClassConfirmListener(LoginForm loginForm, EditText nameEditor, String originalName) {
		this.loginForm = loginForm;
		this.nameEditor = nameEditor;
		this.originalName = originalName;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		String newName = nameEditor.getText().toString();
		newName = newName.trim();

		View view = loginForm.accountViews.get(loginForm.accountPager.getCurrentItem());
		Spinner spinner = (Spinner) view.findViewById(R.id.spinnerClassroom);
		TextView tvUserName = (TextView) view.findViewById(R.id.tvName);

		// The target is rootPath/<user>/Class Data/<trimmed new name>.cls, so Math gives .../Class
		// Data/Math.cls.
		String path = DensityUtil.rootPath + "/" + tvUserName.getText().toString() + "/Class Data/" + newName + ".cls";
		File f = new File(path);
		// An existing target, including the unchanged name, only shows the duplicate toast, so no
		// file is overwritten.
		if (!f.exists()) {
			String oldPath = DensityUtil.rootPath + "/" + tvUserName.getText().toString() + "/Class Data/" + originalName + ".cls";
			File oldFile = new File(oldPath);
			// A missing source is skipped without a message, but the lists are still refreshed.
			if (oldFile.exists()) {
				if (oldFile.renameTo(f)) {
					oldFile.delete();
				}
			}
			// Refills the current card's spinner from disk and reloads the class management
			// dialog.
			loginForm.populateClassSpinner(tvUserName.getText().toString(), spinner);
			loginForm.openSelectedClassData();
		} else {
			CharSequence sqClasssName = loginForm.context.getResources().getString(R.string.frm_login_rename_class_duplicate);
			loginForm.showToast(sqClasssName.toString());
		}
	}
}
