/*
 * When the custom silent dialog's OK button is pressed, copies the typed text into the page's
 * silentText and shows it in the page's silent description.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class ConfirmSilentTextListener implements DialogInterface.OnClickListener
{
	private GeneralOptionPage page;

	ConfirmSilentTextListener(GeneralOptionPage compoundButton)
	{
		page = compoundButton;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		EditText customEditText = (EditText) page.customDialog.findViewById(R.id.editCustomSilent);
		// This view is looked up in the page's root view, not in the dialog.
		TextView silentDescText = (TextView) page.rootView.findViewById(R.id.textDescSilent);
		page.silentText = customEditText.getText().toString();
		silentDescText.setText(page.silentText);
	}
}
