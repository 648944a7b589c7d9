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
		// Passes the owner's message to the listener first, then closes the dialog.
		dialog.listener.showMessage(dialog.owner.getMessage());
		dialog.dismiss();
	}
}
