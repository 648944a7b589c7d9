/*
 * Per-row holder for the history list, keeping the row position and two icon views.
 */
package belrenor.ux.whiteboard;

import android.widget.ImageView;

final class HistoryHolder {
	int position;
	ImageView primaryIcon;
	ImageView secondaryIcon;

	private HistoryPanel panel;

	private HistoryHolder(HistoryPanel panel) {
	}

	HistoryHolder(HistoryPanel panel, byte b) {
		this(panel);
	}
}
