/*
 * Opens the shared color picker with colorForText set, so the next picked color applies to the
 * custom silent text.
 */
package belrenor.teacher.form;

import android.view.View;

final class TextColorClickListener implements View.OnClickListener
{
	private GeneralOptionPage page;

	TextColorClickListener(GeneralOptionPage optionPage)
	{
		page = optionPage;
	}

	@Override
	public final void onClick(View view)
	{
		page.colorForText = true;
		page.colorPicker.show();
	}
}
