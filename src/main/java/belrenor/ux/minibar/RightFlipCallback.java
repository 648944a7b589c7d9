/*
 * Notified after a right flip layout finishes hiding by fling.
 */
package belrenor.ux.minibar;

public interface RightFlipCallback {
	public void onHidden();
}
