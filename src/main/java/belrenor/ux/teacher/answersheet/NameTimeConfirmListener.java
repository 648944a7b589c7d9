/*
 * Applies the name and time dialog when OK is pressed: it copies the trimmed name and the picked
 * minutes into the owner, then refreshes the owner's name and time labels.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.ui.NumberPicker;

final class NameTimeConfirmListener implements DialogInterface.OnClickListener {
	private QuickAnswerSheetMaker owner;
	private EditText nameEdit;
	private NumberPicker picker;

	NameTimeConfirmListener (QuickAnswerSheetMaker owner, EditText nameEdit, NumberPicker picker) {
		this.owner = owner;
		this.nameEdit = nameEdit;
		this.picker = picker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Trimming keeps leading and trailing spaces out of the stored title; TitleTextWatcher
		// uses the same trim to disable OK for blank names.
		owner.title = nameEdit.getText().toString().trim();
		owner.timeMinutes = picker.getValue();

		owner.nameText.setText(owner.title);
		// The minute string resource is formatted with timeMinutes as its argument, for example
		// 10.
		owner.timeText.setText(
				owner.activity.getResources().getString(
						R.string.frm_quick_answersheet_minute,
						owner.timeMinutes));
	}
}
