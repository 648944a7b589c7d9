/*
 * Routes clicks on the general option page. The lock row toggles the auto-connect box, the default
 * row or radio selects default silent mode, and the custom row or radio selects custom mode.
 */
package belrenor.teacher.form;

import android.view.View;

public final class GeneralOptionClickListener implements View.OnClickListener
{
	private GeneralOptionPage page;

	public GeneralOptionClickListener(GeneralOptionPage optionPage)
	{
		page = optionPage;
	}

	@Override
	public final void onClick(View view)
	{
		boolean on = true;
		if (page.lockView == view)
		{
			if (page.autoConnectBox.isChecked())
			{
				on = false;
			}
			page.autoConnectBox.setChecked(on);
			return;
		}
		if ((page.silentDefaultView == view) || (page.defaultRadio == view))
		{
			page.selectSilentMode(true);
			return;
		}
		if ((page.silentCustomView == view) || (page.customRadio == view))
		{
			page.selectSilentMode(false);
			// Only the custom row, not its radio button, also opens the custom text dialog.
			if (page.silentCustomView == view)
			{
				page.showCustomSilentDialog();
				return;
			}
		}
	}
}
