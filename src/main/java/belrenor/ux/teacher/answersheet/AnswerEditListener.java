/*
 * Notified with a position once an essay answer's text actually changes.
 */
package belrenor.ux.teacher.answersheet;

public interface AnswerEditListener {
    void onAnswerEdited(int position);
}
