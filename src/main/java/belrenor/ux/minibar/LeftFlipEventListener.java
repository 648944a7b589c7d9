/*
 * Forwards the left flip layout's hidden event to the controller's window, hiding it when one is
 * set.
 */
package belrenor.ux.minibar;


final class LeftFlipEventListener implements LeftFlipCallback {
	private MinibarFlipController controller;

	LeftFlipEventListener(MinibarFlipController view) {
		controller = view;
	}

	@Override
	public final void onHidden() {
		if (controller.listener != null) {
			controller.listener.hide();
		}
	}
}
