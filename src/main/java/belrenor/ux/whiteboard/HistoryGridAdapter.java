/*
 * Supplies the cells of one history group's thumbnail grid: each cell shows the picture for a page
 * id and a checked or unchecked badge drawn from the owning panel's shared selection map. Cell
 * views are recycled through a holder kept as the view tag. The holder records the cell's page id
 * so HistoryItemClickListener can later toggle that page's selection. Thumbnails come from the
 * panel's loader, which is also given the panel's scrolling flag.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

final class HistoryGridAdapter extends BaseAdapter {

	private Context context;
	private HistoryPanel owner;
	/**
	 * Page ids shown in this grid, one cell per entry in list order; null gives an empty grid.
	 */
	private ArrayList<Integer> pageIds; // 页面ID

	// -----------------------------------------------------------------
	public HistoryGridAdapter(HistoryPanel owner, Context context, ArrayList pageIds) {
		this.owner = owner;
		this.pageIds = pageIds;
	}

	// -----------------------------------------------------------------
	@Override
	public final int getCount() {
		// A null id list yields zero cells rather than an exception.
		if (pageIds == null)
			return 0;
		return pageIds.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder holder;
		if (convertView == null) {
			// A holder is built and the layout inflated only when no recycled view arrives;
			// recycled views bring their holder back through the tag.
			holder = new HistoryHolder(owner, (byte) 0);
			convertView = owner.inflater.inflate(R.layout.whiteboard_history_grid_item, null);
			holder.primaryIcon = (ImageView) convertView.findViewById(R.id.wb_history_grid_item_image);
			holder.secondaryIcon = (ImageView) convertView.findViewById(R.id.wb_history_grid_item_btn_checked);
			convertView.setTag(holder);
		} else
			holder = (HistoryHolder) convertView.getTag();

		int pageId = pageIds.get(position);
		// The holder's position field stores the page id, not the grid position, because the click
		// listener uses it as the selection key.
		holder.position = pageId;
		owner.historyLoader.load(pageId, holder.primaryIcon, owner.scrolling);
		// A page with no selection entry counts as unchecked; with selection {7: true} and ids [3,
		// 7], only position 1 gets the checked badge.
		Boolean checked = owner.selection.get(pageId);
		if (checked != null ? checked : false) {
			// Setting the GridView's own checked state keeps it in step with the shared map, and
			// setItemChecked is called only when the cell is not already checked.
			if (! ((GridView)parent).isItemChecked(position))
				((GridView)parent).setItemChecked(position, true);
			holder.secondaryIcon.setImageDrawable(owner.checkedIcon);
		} else
			holder.secondaryIcon.setImageDrawable(owner.uncheckedIcon);
		return convertView;
	}
}
