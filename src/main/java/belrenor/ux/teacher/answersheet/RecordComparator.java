/*
 * Orders test records for the history list: records with an empty test time come first, and the
 * rest follow in descending test-time string order.
 */
package belrenor.ux.teacher.answersheet;

import java.util.Comparator;

final class RecordComparator implements Comparator<AnswerSheetTestInfo> {
    private HistoryRecordPage page;

    RecordComparator(HistoryRecordPage page) {

    }

    private static int compareRecords(AnswerSheetTestInfo arg0, AnswerSheetTestInfo arg1) {
        return arg0.getTestTime().isEmpty() ? -1 : arg1.getTestTime().isEmpty() ? 1 : arg1.getTestTime().compareTo(arg0.getTestTime());
    }

    public int compare(AnswerSheetTestInfo arg0, AnswerSheetTestInfo arg1) {
        // Example: times "b" and "a" give "a".compareTo("b") < 0, so "b" sorts first; two empty
        // times compare as equal.
        return !arg0.getTestTime().isEmpty() && !arg1.getTestTime().isEmpty()?arg1.getTestTime().compareTo(arg0.getTestTime()):(arg0.getTestTime().isEmpty()?(arg1.getTestTime().isEmpty()?0:-1):1);
    }
}
