/*
 * Receives each action chosen in the item menu, together with the item position.
 */
package belrenor.ux.teacher.answersheet;

public interface OperationCallback {
    void onMoveUp(int pos);
    void onMoveDown(int pos);
    void onDelete(int pos);
    void onSetQuestionScore(int pos);
    void onSetBlankScore(int pos);
}
