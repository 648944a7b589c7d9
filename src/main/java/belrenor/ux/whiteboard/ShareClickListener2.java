/*
 * Share button handler that dispatches through shareCommand the first selected record id found,
 * then stops. With several selected, HashMap order would pick the id, but updateButtons enables
 * share only when exactly one is selected.
 */
package belrenor.ux.whiteboard;

import android.view.View;

import java.util.Iterator;
import java.util.Map;

final class ShareClickListener2 implements View.OnClickListener {
	private HistoryPanel historyPanel;

	ShareClickListener2(HistoryPanel historyPanel) {
		super();
		this.historyPanel = historyPanel;
	}

	@Override
	public final void onClick(View arg0) {
		Iterator<Map.Entry<Integer, Boolean>> iter = historyPanel.selection
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = (Map.Entry<Integer, Boolean>) iter
					.next();
			if (entry.getValue()) {
				historyPanel.shareCommand.dispatch(entry.getKey());
				break;
			}
		}
	}
}
