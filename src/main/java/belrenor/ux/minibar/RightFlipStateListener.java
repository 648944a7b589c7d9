/*
 * Hides the controller's window once the right flip layout has finished sliding out; slide-in
 * changes and states that are still animating are ignored.
 */
package belrenor.ux.minibar;

final class RightFlipStateListener implements FlipStateListener {
	private MinibarFlipController controller;

	RightFlipStateListener(MinibarFlipController view) {
		controller = view;
	}

	public final void onFlipStateChanged(boolean slideIn, boolean animating) {
		if (!slideIn) {
			if (!animating) {
				if (controller.listener != null) {
					controller.listener.hide ();//隐藏视图
				}
			}
		}
	}
}
