/*
 * Reports an open (true) or closed state, and whether animation is still running.
 */
package belrenor.ux.minibar;

public interface FlipStateListener {
	public void onFlipStateChanged(boolean state, boolean isAnim);
}
