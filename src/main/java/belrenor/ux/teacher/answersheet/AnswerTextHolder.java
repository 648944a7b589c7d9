/*
 * Holds four mutable text fields, each starting as an empty string.
 */
package belrenor.ux.teacher.answersheet;

final class AnswerTextHolder {
    public String titleText = "";
    public String bodyText = "";
    public String noteText = "";
    public String extraText = "";
}
