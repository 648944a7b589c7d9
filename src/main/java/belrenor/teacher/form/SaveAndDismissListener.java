/*
 * On click, passes the dialog's policy title to its owner's onAlert and then dismisses the dialog.
 */
package belrenor.teacher.form;

import android.view.View;

final class SaveAndDismissListener implements View.OnClickListener
{
	private AppControlDialog dialog;

	SaveAndDismissListener(AppControlDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.owner.onAlert(dialog.policy.getTitle());
		dialog.dismiss();
	}
}
