/*
 * Toggles a page's selection when a thumbnail cell is tapped. It takes the page id from the cell's
 * holder tag, flips that page's entry in the panel's shared selection map, redraws the badge at
 * once, and then lets the panel refresh its buttons.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	private HistoryListAdapter adapter;

	// -----------------------------------------------------------------
	HistoryItemClickListener(HistoryListAdapter adapter) {
		this.adapter = adapter;
	}

	// -----------------------------------------------------------------
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HistoryHolder holder = (HistoryHolder) view.getTag();
		int pageId = holder.position;

		Boolean selected = adapter.owner.selection.get(pageId);
		// A page with no entry becomes selected; otherwise the stored value is inverted.
		boolean toSelect = (selected != null ? ! selected : true);
		adapter.owner.selection.put(pageId, toSelect);
		if (toSelect)
			holder.secondaryIcon.setImageDrawable(adapter.owner.checkedIcon);
		else
			holder.secondaryIcon.setImageDrawable(adapter.owner.uncheckedIcon);
		// Runs after the map update so the buttons reflect the new selection.
		adapter.owner.updateButtons();
	} // onItemClick()
} // class HistoryItemClickListener
