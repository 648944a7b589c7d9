/*
 * Menu actions; AnswerSheetMenuPanel uses each ordinal as its menu row index.
 */
package belrenor.ux.teacher.answersheet;

public enum AnswerSheetAction {
    AS_NEW,
    AS_OPEN,
    AS_SAVE_AS
}
