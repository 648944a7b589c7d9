package belrenor.ux.minibar;

import android.view.View;

/**
 * Click handler for the message panel's root; it keeps taps inside the panel from reaching the
 * window behind, and does nothing else.
 */
final class ChannelInputClickListener implements View.OnClickListener {
	private FileNameUtil panel;

	ChannelInputClickListener(FileNameUtil panel) {
		this.panel = panel;
	}

	/**
	 * Having any click listener makes the root clickable, so it consumes the taps.
	 */
	@Override
	public final void onClick(View v) {
	}
}
