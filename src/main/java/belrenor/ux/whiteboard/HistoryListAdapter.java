/*
 * Builds the outer list of history groups held by the panel, each row showing a group label above
 * a GridView of that group's page thumbnails. A row view is inflated and configured only once, as
 * a multi-choice auto-fit grid with its own click listener, then recycled through a holder tag.
 * Every bind gives the row's grid a fresh HistoryGridAdapter over that group's ids, so thumbnails
 * and badges are redrawn from the panel's shared selection state.
 */
package belrenor.ux.whiteboard;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class HistoryListAdapter extends BaseAdapter {

	/**
	 * Package-visible so HistoryItemClickListener can reach the panel's selection map, icons and
	 * updateButtons through this adapter.
	 */
	final HistoryPanel owner;

	// -----------------------------------------------------------------
	private HistoryListAdapter(HistoryPanel owner) {
		super();
		this.owner = owner;
	}

	HistoryListAdapter(HistoryPanel owner, byte unused) {
		this(owner);
	}

	// -----------------------------------------------------------------
	@Override
	public final int getCount() {
		int size = 0;
		// With no groups list the row count is zero.
		if (owner.groups != null) {
			Log.e("wb_history",String.format("historyListAdapter size:%d", owner.groups.size()));
			size = owner.groups.size();
		}
		return size;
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
		HistoryItemViewHolder history_item_holder;

		if (convertView == null) {
			history_item_holder = new HistoryItemViewHolder(owner, (byte) 0);

			convertView = (ViewGroup)owner.inflater.inflate(R.layout.whieboard_history_item, null);
			convertView.setFocusable(true);
			convertView.setFocusableInTouchMode(true);

			history_item_holder.nameView = (TextView) convertView.findViewById(R.id.wb_history_item_name);
			history_item_holder.gridView = (GridViewInList) convertView.findViewById(R.id.wb_history_item_gridview);
			// Grid layout settings are applied only when a row is first inflated; recycled rows
			// keep them.
			history_item_holder.gridView.setPadding(5, 5, 5, 5);
			history_item_holder.gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			history_item_holder.gridView.setVerticalSpacing(5);
			history_item_holder.gridView.setHorizontalSpacing(5);
			history_item_holder.gridView.setNumColumns(GridView.AUTO_FIT);
			history_item_holder.gridView.setSelector(R.drawable.list_selector);
			// Multiple-choice mode lets HistoryGridAdapter mark several cells checked with
			// setItemChecked.
			history_item_holder.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);

			// 设置GridView的监听事件
			history_item_holder.gridView.setOnItemClickListener(new HistoryItemClickListener(HistoryListAdapter.this));
			convertView.setTag(history_item_holder);
		} else
			history_item_holder = (HistoryItemViewHolder) convertView.getTag();

		HistoryGroup group = owner.groups.get(position);
		history_item_holder.nameView.setText(group.label);
		// 对GridView列表适配器进行适配刷新
		history_item_holder.gridView.setAdapter(new HistoryGridAdapter(owner, owner.context, group.ids));

		return convertView;
	} // getView()
} // class HistoryListAdapter
