/*
 * Single-method callback interface whose onSheetChanged takes no arguments.
 */
package belrenor.ux.teacher.answersheet;

public interface OnSheetChangedListener {
	
	void onSheetChanged();

}
