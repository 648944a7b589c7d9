/*
 * Opens the page's shared color picker with colorForText cleared, so the next picked color goes to
 * the custom text's background.
 */
package belrenor.teacher.form;

import android.view.View;

final class BkColorClickListener implements View.OnClickListener
{
	private GeneralOptionPage page;

	BkColorClickListener(GeneralOptionPage optionPage)
	{
		page = optionPage;
	}

	@Override
	public final void onClick(View view)
	{
		page.colorForText = false;
		page.colorPicker.show();
	}
}
