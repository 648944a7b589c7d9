/*
 * Single-method callback interface whose onDismissed takes no arguments.
 */
package belrenor.ux.teacher.answersheet;

public interface OnEssayDismissedListener {
	void onDismissed();
}
