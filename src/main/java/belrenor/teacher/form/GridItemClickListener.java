/*
 * Keeps the page's selectedItems and each item's order in step with the grid's checked state when
 * a cell is tapped. Checking an item appends it at the end, and unchecking it removes it and
 * shifts later orders down. The tapped cell's badge is then updated at once before the adapter
 * redraws.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener
{
	private MinimizeBarPage page;

	GridItemClickListener(MinimizeBarPage barPage)
	{
		page = barPage;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
	{
		// The grid position is used directly as an index into allItems.
		FunctionItem selectedItem = page.allItems.get(index);
		if (page.gridView.isItemChecked(index))
		{
			// An item that already has an order keeps its slot.
			if (selectedItem.order == -1)
			{
				selectedItem.order = page.selectedItems.size();
				page.selectedItems.add(selectedItem);
			}
		}
		else if (!page.gridView.isItemChecked(index) && selectedItem.order != -1)
		{
			// Close the gap the removed item leaves in the order
			for (FunctionItem item : page.selectedItems)
			{
				// For example, orders 0, 1, 2 with the item at order 1 removed become 0, 1.
				if (item.order > selectedItem.order)
				{
					item.order--;
				}
			}
			selectedItem.order = -1;
			page.selectedItems.remove(selectedItem);
		}
		GridItemHolder holder = (GridItemHolder) view.getTag();
		if (selectedItem.order != -1)
		{
			holder.checkMark.setVisibility(View.VISIBLE);
			holder.checkMark.setImageResource(page.messageIconIds[selectedItem.order]);
		}
		else
		{
			holder.checkMark.setVisibility(View.GONE);
		}
		page.adapter.notifyDataSetChanged();
	}
}
