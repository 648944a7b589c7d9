/*
 * Keeps the OK button of the name and time dialog enabled only while the name field holds
 * non-blank text, checking after every edit.
 */
package belrenor.ux.teacher.answersheet;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class TitleTextWatcher implements TextWatcher {
	private QuickAnswerSheetMaker owner;
	private Button button;

	TitleTextWatcher(QuickAnswerSheetMaker owner, Button button) {
		this.button = button;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Because of the trim, a name made only of spaces, such as "   ", still counts as empty
		// and disables the button.
		if (s.toString().trim().isEmpty()) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
