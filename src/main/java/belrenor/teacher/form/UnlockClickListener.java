/*
 * Handles the lock dialog's OK button: trimmed input equal to the stored password hides the lock
 * screen through MainActivity and lets the pending dismissal through. Any other input hides the
 * keyboard and shows a centered error toast while the dialog stays open.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import belrenor.classroom.teacher.R;

final class UnlockClickListener implements DialogInterface.OnClickListener {
	private LockScreenDialog dialog;

	UnlockClickListener(LockScreenDialog paramBox) {
		this.dialog = paramBox;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		EditText editText = (EditText) dialog.container
				.findViewById(R.id.password_edit);
		// Trimming drops leading and trailing whitespace, so "abc " matches a password "abc".
		String userAttempt = editText.getText().toString().trim();

		// Password correct
		if (userAttempt.equals(dialog.password)) {
			((MainActivity) dialog.activity).showLockScreen(false);
			// Must be set before onClick returns, because AlertDialog's automatic dismissal after
			// the click checks it.
			dialog.dismissAllowed = true;
		} else {

			// Move focus away from the password field and hide the keyboard
			{
				// Moving focus to this button takes it off the password field before the keyboard
				// is hidden.
				Button buttonForClearFocus = (Button) dialog.findViewById(R.id.btnNotVisible);
				buttonForClearFocus.requestFocus();

				InputMethodManager inputMethodManager = (InputMethodManager) dialog.activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(
						dialog.container.getWindowToken(), 0);
			}
			
			// Password error
			Toast toast = Toast.makeText(dialog.activity,
					R.string.frm_login_error_password, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}
}
