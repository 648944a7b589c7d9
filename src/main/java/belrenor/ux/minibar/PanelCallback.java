/*
 * Callback for a panel being opened, closed or toggled.
 */
package belrenor.ux.minibar;

public interface PanelCallback {
	public abstract void onOpen();

	public abstract void onClose();

	public abstract void onToggle();
}
