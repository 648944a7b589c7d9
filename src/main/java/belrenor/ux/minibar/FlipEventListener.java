/*
 * Forwards the right flip layout's hidden event to the controller's window, hiding it when one is
 * set.
 */
package belrenor.ux.minibar;


final class FlipEventListener implements RightFlipCallback {
	private MinibarFlipController controller;

	FlipEventListener(MinibarFlipController view) {
		controller = view;
	}

	@Override
	public final void onHidden() {
		if (controller.listener != null) {
			controller.listener.hide();
		}
	}
}
