package belrenor.teacher.form;

import android.view.View;

/**
 * 确认按钮单击监听器
 */
final class ConfirmClickListener2 implements View.OnClickListener
{
	private OwnerPolicyDialog	dialog;
	ConfirmClickListener2(OwnerPolicyDialog _dialog)
	{
		this.dialog = _dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// Passes the site to the listener for the black list, then closes the dialog.
		dialog.listener.showInfo(dialog.owner.getName());
		dialog.dismiss();
	}
}
