package belrenor.ux.minibar;

import android.view.View;

/**
 * Opens the quick-reply list.
 */
final class ShowMenuClickListener implements View.OnClickListener {
	private FileNameUtil panel;

	ShowMenuClickListener(FileNameUtil panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// Each click shows the same dialog the panel holds.
		panel.quickDialog.show();
	}
}
