package belrenor.ux.minibar;

import belrenor.ui.FlipListener;

/**
 * Hides the minibar window once a right-side flip completes.
 */
final class FlipEventListener implements FlipListener {
	private MinibarFlipController controller;

	FlipEventListener(MinibarFlipController view) {
		controller = view;
	}

	@Override
	public final void onFlipped() {
		if (controller.listener != null) {
			controller.listener.hide();
		}
	}
}
