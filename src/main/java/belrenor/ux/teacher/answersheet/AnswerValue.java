/*
 * Pairs a selection flag with a boxed value that may be null.
 */
package belrenor.ux.teacher.answersheet;

final class AnswerValue {
    boolean selected;
    Integer value;
}
