/*
 * Mirrors the auto-connect check box into the page's autoConnect field whenever the box's checked
 * state changes.
 */
package belrenor.teacher.form;

import android.widget.CompoundButton;

public final class AutoConnectCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private GeneralOptionPage page;

	public AutoConnectCheckListener(GeneralOptionPage optionPage)
	{
		page = optionPage;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		GeneralOptionPage target = page;
		// The value comes from the box itself, so a checked box stores 1 and an unchecked one
		// stores 0.
		int targetCond = page.autoConnectBox.isChecked() ? 1 : 0;
		target.autoConnect = targetCond;
	}
}
