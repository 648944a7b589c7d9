/*
 * Tag attached to each blank row's answer view; adjustAnswerRows leaves its text and index unset.
 */
package belrenor.ux.teacher.answersheet;

final class CompletionTag {
    private AnswerSheetStatisticView owner;
    public String text;
    public int index;

    CompletionTag(AnswerSheetStatisticView owner) {
        this.owner = owner;
    }
}
