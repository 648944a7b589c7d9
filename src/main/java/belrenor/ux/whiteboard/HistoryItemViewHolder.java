/*
 * Keeps the label and thumbnail grid of one history group row so a recycled row needs no repeated
 * view lookups.
 */
package belrenor.ux.whiteboard;

import android.widget.TextView;

final class HistoryItemViewHolder {

	public TextView nameView;
	public GridViewInList gridView;

	private HistoryPanel owner;

	// -----------------------------------------------------------------
	private HistoryItemViewHolder(HistoryPanel owner) {
	}

	HistoryItemViewHolder(HistoryPanel owner, byte unused) {
		this(owner);
	}

	// -----------------------------------------------------------------
}
