/*
 * Takes the free-draw panel from the detail view back to the thumbnail grid. It dispatches
 * drawState, now inactive, through detailCommand, clears the caption, swaps which panel is visible
 * and unchecks the cell that was opened.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	private FreeDrawPanel panel;

	BackClickListener2(FreeDrawPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// Reset list selection.
		panel.thumbnailGrid.setSelection(0);

		panel.drawState.active = false;
		panel.detailCommand.dispatch(panel.drawState);
		panel.detailText.setText(null);
		panel.thumbnailPanel.setVisibility(View.VISIBLE);
		panel.detailPanel.setVisibility(View.INVISIBLE);
		panel.thumbnailGrid.setItemChecked(panel.selectedIndex, false);
		panel.adapter.notifyDataSetInvalidated();
	}
}
