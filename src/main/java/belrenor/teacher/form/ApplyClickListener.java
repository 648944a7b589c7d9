/*
 * Hands the OwnerPolicyDialog's owner list to its listener's showStudents when clicked.
 */
package belrenor.teacher.form;

import android.view.View;

/**
 * 选择应用范围单击监听器
 */
final class ApplyClickListener implements View.OnClickListener
{
	private OwnerPolicyDialog	dialog;
	ApplyClickListener(OwnerPolicyDialog _dialog)
	{
		this.dialog = _dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.listener.showStudents(dialog.owner.getOwners());
	}
}
