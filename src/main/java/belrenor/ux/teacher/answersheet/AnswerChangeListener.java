/*
 * Callback fired after a choice toggle changes the selected answers.
 */
package belrenor.ux.teacher.answersheet;

public interface AnswerChangeListener {
    public abstract void onChoicesChanged();
}
