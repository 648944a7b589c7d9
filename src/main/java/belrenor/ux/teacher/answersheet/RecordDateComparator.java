/*
 * Sorts records by test time, latest first, by comparing the second record's time with the first.
 * For times t1 less than t2, compare(t1, t2) is positive, so t2 comes first. compareRecords
 * applies the same rule.
 */
package belrenor.ux.teacher.answersheet;

import java.util.Comparator;

final class  RecordDateComparator implements Comparator {
    private HistoryLoader loader;

    RecordDateComparator(HistoryLoader historyLoader) {}

    @Override
    public final int compare(Object obj, Object obj2) {
        AnswerSheetTestInfo answerSheetTestInfo = (AnswerSheetTestInfo) obj;
        AnswerSheetTestInfo answerSheetTestInfo2 = (AnswerSheetTestInfo) obj2;
        return answerSheetTestInfo2.getTestTime().compareTo(answerSheetTestInfo.getTestTime());
    }

    private static int compareRecords(AnswerSheetTestInfo answerSheetTestInfo, AnswerSheetTestInfo answerSheetTestInfo2) {
        return answerSheetTestInfo2.getTestTime().compareTo(answerSheetTestInfo.getTestTime());
    }
}
