package belrenor.ux.minibar;

import android.view.View;

/**
 * Click handler for the remote-command panel's root; it keeps taps inside the panel from closing
 * the slide-in window, and does nothing else.
 */
final class RemoteCommandClickListener implements View.OnClickListener {
	private FrmMinibarRemoteCommand owner;

	RemoteCommandClickListener(FrmMinibarRemoteCommand owner) {
		this.owner = owner;
	}

	/**
	 * Setting a listener makes the root clickable, so a tap ends here without effect.
	 */
	@Override
	public final void onClick(View v) {
	}
}
