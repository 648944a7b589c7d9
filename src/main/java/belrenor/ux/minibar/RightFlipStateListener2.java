/*
 * Reports a right flip state change and whether animation is running.
 */
package belrenor.ux.minibar;

public interface RightFlipStateListener2 {
	public void onStateChanged(boolean state, boolean onAnim);
}
