package belrenor.ux.minibar;

/**
 * Called with the changed item and whether it is now selected.
 */
public interface SelectionCallback {
	public abstract void onSelectionChanged(final MinibarItem item, final boolean isSelected);
}
