/*
 * Click handler on a cell's container that makes the cell's group the owner's current group. It
 * does nothing when the cell has no group, and it reaches the owner through the cell.
 */
package belrenor.ux.response;

import android.view.View;

final class GroupEditItemClickListener implements View.OnClickListener {
	private FrmGroupEditView view;
	private GroupEditItemView item;
	
	GroupEditItemClickListener(GroupEditItemView item, FrmGroupEditView view)
	{
		this.item = item;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Select the group
		if (this.item.group != null)
			this.item.owner.setCurrentGroup(this.item.group);
	}
}
