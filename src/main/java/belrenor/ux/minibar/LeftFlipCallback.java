/*
 * Notified after a left flip layout finishes hiding by fling.
 */
package belrenor.ux.minibar;

public interface LeftFlipCallback {
	public void onHidden();
}
