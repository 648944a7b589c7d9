package belrenor.ux.teacher.answersheet;

import java.util.Comparator;

// Orders items without a timestamp first, then the newest first.
final class ItemTimeComparator implements Comparator {
	private AnswerSheetExistView owner;

	ItemTimeComparator(AnswerSheetExistView owner) {
	}

	private static int compareByModifiedTime(PageItem leftItem, PageItem rightItem) {
		long leftTimestamp = leftItem.timestamp;
		long rightTimestamp = rightItem.timestamp;
		boolean ret = leftTimestamp != 0L && (rightTimestamp == 0L || leftTimestamp <= rightTimestamp);
		return ret?1:-1;
	}

	@Override
	public final int compare(Object leftObj, Object rightObj) {
		PageItem leftItem = (PageItem)leftObj;
		PageItem rightItem = (PageItem)rightObj;
		long leftTimestamp = leftItem.timestamp;
		long rightTimestamp = rightItem.timestamp;
		// Equal timestamps return 0. Otherwise a nonzero timestamp sorts after a zero one and
		// after any larger one, which puts the newest nonzero items first after the zero ones.
		if (leftTimestamp == rightTimestamp) {
			return 0;
		}
		boolean ret = leftTimestamp != 0L && (rightTimestamp == 0L || leftTimestamp <= rightTimestamp);
		return ret?1:-1;
	}
}
