/*
 * Restores the default bar selection, then sets each grid cell's checked state from its item's
 * order and redraws the grid; the selected items are also logged.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.view.View;

final class ResetButtonListener implements View.OnClickListener
{
	private MinimizeBarPage page;

	ResetButtonListener(MinimizeBarPage barPage)
	{
		page = barPage;
	}

	@Override
	public final void onClick(View view)
	{
		page.loadDefaultItems();
		for (FunctionItem item : page.allItems)
		{
			if (item.order != -1)
			{
				// functionId serves as the grid position, which matches the order in which
				// loadDefaultItems builds allItems.
				page.gridView.setItemChecked(item.functionId, true);
				continue;
			}
			page.gridView.setItemChecked(item.functionId, false);
		}
		for (FunctionItem selected : page.selectedItems)
		{
			Log.e("test", selected.label);
			Log.e("test", "id:" + selected.functionId);
			Log.e("test", "order:" + selected.order);
		}
		page.adapter.notifyDataSetChanged();
	}
}
