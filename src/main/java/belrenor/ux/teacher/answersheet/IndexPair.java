/*
 * Pair of start and end indexes, both set by the constructor.
 */
package belrenor.ux.teacher.answersheet;

final class IndexPair {
    private AnswerSheetStatisticView owner;
    int startIndex;
    int endIndex;

    public IndexPair(AnswerSheetStatisticView owner, int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
