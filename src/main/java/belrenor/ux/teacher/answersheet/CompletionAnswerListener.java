/*
 * Callback told the index of the question whose blanks were saved.
 */
package belrenor.ux.teacher.answersheet;

public interface CompletionAnswerListener {
    void onBlankUpdated(int position);
}
