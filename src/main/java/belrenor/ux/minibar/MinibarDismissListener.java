/*
 * Single no-argument callback, onDismiss, for a dismissed minibar.
 */
package belrenor.ux.minibar;

public interface MinibarDismissListener {
	public void onDismiss();
}
