/*
 * Receives a result as an integer index with its text.
 */
package belrenor.ux.teacher.answersheet;

interface ResultCallback {
	void onResult(int index, String text);
}
