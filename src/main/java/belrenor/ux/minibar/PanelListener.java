/*
 * Receives the DragImageView item picked in the panel content.
 */
package belrenor.ux.minibar;

public interface PanelListener {
	public void onItemSelected(DragImageView v);
}
