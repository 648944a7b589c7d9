/*
 * Mutable start and end positions, which stay zero until assigned.
 */
package belrenor.ux.teacher.answersheet;

final class PositionRange {
    private AnswerSheetStatisticView owner;
    int start;
    int end;

    PositionRange(AnswerSheetStatisticView owner) {
        this.owner = owner;
    }
}
