/*
 * Handles the cancel button of the custom silent-text dialog and changes nothing, so silentText
 * keeps its earlier value.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class CancelSilentListener implements DialogInterface.OnClickListener
{
	private GeneralOptionPage page;

	CancelSilentListener(GeneralOptionPage compoundButton)
	{
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int id)
	{
	}
}
