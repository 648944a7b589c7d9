/*
 * Grades one answer; the result list draws an image only for right or wrong.
 */
package belrenor.ux.teacher.survey;

public enum AnswerResult
{
    ANSWER_RIGHT, ANSWER_WRONG, ANSWER_IS_VOTE;
    private AnswerResult() {}
}
