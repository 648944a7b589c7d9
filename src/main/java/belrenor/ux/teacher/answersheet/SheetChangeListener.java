/*
 * Callback interface with one method, onSheetChanged, that takes no arguments.
 */
package belrenor.ux.teacher.answersheet;

public abstract interface SheetChangeListener
{
	public abstract void onSheetChanged();
}
