/*
 * Enables the size-limit dialog's OK button only while the number field holds non-blank text,
 * guarding ConfirmNumberListener's parse against blank input.
 */
package belrenor.teacher.form;

import android.text.Editable;
import android.text.TextWatcher;

final class NumberInputWatcher implements TextWatcher
{
	private FileLimitClickListener listener;

	NumberInputWatcher(FileLimitClickListener clickListener)
	{
		listener = clickListener;
	}

	@Override
	public final void afterTextChanged(Editable targetT)
	{
		// Button -1 is the dialog's positive button; text made only of whitespace counts as empty.
		listener.option.sizeLimitDialog.getButton(-1).setEnabled(!targetT.toString().trim().isEmpty());
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int index, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int index, int count, int before)
	{
	}
}
