/*
 * Callback that TrueFalseClickListener runs after storing a newly clicked answer.
 */
package belrenor.ux.teacher.answersheet;

public interface AnswerChangeListener2 {
    void onAnswerChanged();
}
