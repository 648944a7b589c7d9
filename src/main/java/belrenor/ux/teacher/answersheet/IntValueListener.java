/*
 * Callback interface that receives a single int whenever a value changes.
 */
package belrenor.ux.teacher.answersheet;

public interface IntValueListener {
	void onValueChanged(int value);
}
