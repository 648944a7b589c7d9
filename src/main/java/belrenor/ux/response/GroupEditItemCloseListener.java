/*
 * Click handler for a cell's close button, which also writes an error-level log line.
 */
package belrenor.ux.response;

import android.util.Log;
import android.view.View;

final class GroupEditItemCloseListener implements View.OnClickListener {
	private FrmGroupEditView view;
	private GroupEditItemView item;
	
	GroupEditItemCloseListener(GroupEditItemView item, FrmGroupEditView view)
	{
		this.item = item;
	}
	
	@Override
	public final void onClick(View v)
	{
		Log.e("belrenor-response", "mClose.setOnClickListener");
		// Click to close
		if(this.item.owner.currentGroup == this.item.group)
			this.item.owner.currentGroup = null;
		this.item.owner.groupRegistry.dispatch(new Object[]{this.item.group});
	}
}
