/*
 * Click handler that dispatches an event with no arguments through the edit view's spareRegistry.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupEditAddListener implements View.OnClickListener {
	private FrmGroupEditView view;
	
	GroupEditAddListener(FrmGroupEditView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) 
	{
		this.view.spareRegistry.dispatch(new Object[0]);
	}
}
