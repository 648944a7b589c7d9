/*
 * Callbacks used to reset, restore or swap dragged DragImageView items.
 */
package belrenor.ux.minibar;

public interface DragEventListener {
	public void resetItem(DragImageView img);
	
	public void restoreItem(DragImageView img);

	public void swapItems(DragImageView img1, DragImageView img2);
}
