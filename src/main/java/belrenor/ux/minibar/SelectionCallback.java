/*
 * Reports that a MinibarPanel item became selected or deselected, along with its new state.
 */
package belrenor.ux.minibar;

public interface SelectionCallback {
	public abstract void onSelectionChanged(final MinibarPanel item, final boolean isSelected);
}
