/*
 * Handles the cancel button of the size-limit dialog; it changes no state, so the earlier
 * limitSize stays in place.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class CancelNumberListener implements DialogInterface.OnClickListener
{
	private FileLimitClickListener listener;

	CancelNumberListener(FileLimitClickListener clickListener)
	{
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id)
	{
	}
}
