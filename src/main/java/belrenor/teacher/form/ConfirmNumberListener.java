/*
 * Applies the number typed in the size-limit dialog when OK is pressed. It stores the number as
 * the option's limitSize and shows it in the page's description through a format string.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class ConfirmNumberListener implements DialogInterface.OnClickListener
{
	private FileLimitClickListener listener;

	ConfirmNumberListener(FileLimitClickListener clickListener)
	{
		listener = clickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id)
	{
		EditText editText = (EditText) listener.option.sizeLimitDialog.findViewById(R.id.editNumber);
		TextView textView = (TextView) listener.option.contentView.findViewById(R.id.textDescLimitSize);
		// Integer.valueOf throws NumberFormatException on blank or non-numeric text;
		// NumberInputWatcher disables OK while the field is blank.
		listener.option.limitSize = Integer.valueOf(editText.getText().toString());
		textView.setText(String.format(listener.option.context.getResources().getString(R.string.frm_opt_file_receiving_size_format), editText.getText().toString()));
	}
}
