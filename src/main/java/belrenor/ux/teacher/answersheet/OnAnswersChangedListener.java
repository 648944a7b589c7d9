/*
 * Callback CompletionAnswerDialog2 calls after writing changed blank texts back.
 */
package belrenor.ux.teacher.answersheet;

public interface OnAnswersChangedListener {
	
	void refreshAll();

}
