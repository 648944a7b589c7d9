/*
 * Holds one student's answered and unanswered counts with their display texts.
 */
package belrenor.ux.teacher.answersheet;

final class AnswerDisplayInfo {
    public String studentId = "";
    public int answeredCount = 0;
    public String answeredText = "";
    public int unansweredCount = 0;
    public String unansweredText = "";
}
