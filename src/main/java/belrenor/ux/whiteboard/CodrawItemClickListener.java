/*
 * Toggles the checked flag of the DlgCodraw entry behind a tapped row, sets the row's check icon
 * to match, and dispatches the entry through selectCommand.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.widget.AdapterView;

final class CodrawItemClickListener implements AdapterView.OnItemClickListener {
	private DlgCodraw codrawTab;

	CodrawItemClickListener(DlgCodraw codrawTab) {
		super();
		this.codrawTab = codrawTab;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CodrawHolder h = (CodrawHolder) view.getTag();
		// The entry is found by the position stored in the holder rather than the click position,
		// and a null entry is ignored.
		CodrawEntry e = codrawTab.entries.get(h.position);
		if (e != null) {
			e.checked = !e.checked;
			if (e.checked) {
				h.checkBox.setImageDrawable(codrawTab.checkedIcon);
			} else {
				h.checkBox.setImageDrawable(codrawTab.uncheckedIcon);
			}

			codrawTab.selectCommand.dispatch(e);
		}
	}
}
