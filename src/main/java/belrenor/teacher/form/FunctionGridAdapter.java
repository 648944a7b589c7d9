/*
 * Feeds a list of FunctionItem objects into a grid, one fixed-size cell per item with an icon, a
 * label and an optional badge. The owning MinimizeBarPage supplies the context and the badge
 * drawables. Every query treats a list that setItems has not yet set as empty. Cells are recycled
 * through a GridItemHolder kept in each view's tag.
 */
package belrenor.teacher.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

final class FunctionGridAdapter extends BaseAdapter
{
	private ArrayList<FunctionItem> items;
	private MinimizeBarPage owner;

	public FunctionGridAdapter(MinimizeBarPage page)
	{
		owner = page;
	}

	public final void setItems(ArrayList<FunctionItem> itemList)
	{
		items = itemList;
	}

	@Override
	public final int getCount()
	{
		if (items == null)
		{
			return 0;
		}
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		if (items == null)
		{
			return null;
		}
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		if (items == null)
		{
			return 0L;
		}
		// The position itself serves as the id.
		return position;
	}

	@Override
	public final View getView(int position, View segmentedView, ViewGroup parent)
	{
		if (items == null)
		{
			segmentedView = null;
		}
		else
		{
			GridItemHolder holder;
			// A new cell is inflated only when no recycled one is passed in; its holder keeps the
			// child views so later binds skip findViewById.
			if (segmentedView == null)
			{
				segmentedView = LayoutInflater.from(owner.context).inflate(R.layout.frm_option_minimize_bar_grid_item, null);
				holder = new GridItemHolder(owner, (byte) 0);
				segmentedView.findViewById(R.id.backgroundLayout);
				holder.icon = ((ImageView) segmentedView.findViewById(R.id.functionView));
				holder.nameText = ((TextView) segmentedView.findViewById(R.id.nameView));
				holder.checkMark = ((ImageView) segmentedView.findViewById(R.id.imageViewCheckMark));
				segmentedView.setTag(holder);
			}
			else
			{
				holder = (GridItemHolder) segmentedView.getTag();
			}
			// The layout params are reset on every bind, giving each cell 120 by 110 pixels.
			segmentedView.setLayoutParams(new AbsListView.LayoutParams(120, 110));
			FunctionItem item = items.get(position);
			if (item != null)
			{
				holder.icon.setImageResource(item.iconRes);
				holder.nameText.setText(item.label);
				// Visibility is set both ways because a recycled cell may still show an earlier
				// item's badge.
				if (item.order != -1)
				{
					holder.checkMark.setVisibility(View.VISIBLE);
					// item.order picks the badge: for example, order 0 shows the first
					// messageIconIds drawable and order 2 shows the third.
					holder.checkMark.setImageResource(owner.messageIconIds[item.order]);
				}
				else
				{
					holder.checkMark.setVisibility(View.GONE);
				}
			}
		}
		return segmentedView;
	}
}
