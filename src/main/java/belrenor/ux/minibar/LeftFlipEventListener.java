package belrenor.ux.minibar;

import belrenor.ui.FlipListener;

/**
 * Hides the minibar window once a left-side flip completes.
 */
final class LeftFlipEventListener implements FlipListener {
	private MinibarFlipController controller;

	LeftFlipEventListener(MinibarFlipController view) {
		controller = view;
	}

	@Override
	public final void onFlipped() {
		if (controller.listener != null) {
			controller.listener.hide();
		}
	}
}
