/*
 * Click handler for a cell's add button; it dispatches an event with no arguments through the
 * owning FrmGroupEditView's primaryRegistry, reached through the cell.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupEditItemAddListener implements View.OnClickListener {
	private FrmGroupEditView view;
	private GroupEditItemView item;
	
	GroupEditItemAddListener(GroupEditItemView item, FrmGroupEditView view)
	{
		this.item = item;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Add a new group
		this.item.owner.primaryRegistry.dispatch(new Object[0]);
	}
}
