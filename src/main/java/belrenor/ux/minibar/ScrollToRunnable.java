/*
 * Smoothly scrolls the panel content to index times itemHeight, assuming equal item heights. For
 * example, index 3 with height 60 scrolls to y 180.
 */
package belrenor.ux.minibar;

final class ScrollToRunnable implements Runnable {

	private int itemHeight;
	private int index;
	private MinibarPanelContent content;

	ScrollToRunnable(MinibarPanelContent minibarpanelcontent, int index, int itemHeight) {
		content = minibarpanelcontent;
		this.index = index;
		this.itemHeight = itemHeight;
	}

	@Override
	public final void run() {
		content.smoothScrollTo(0, index * itemHeight);
	}
}
