package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.ui.FileListItem2;

/**
 * Orders file-cast rows by the modified time in extras[5], newest first; rows without a time
 * (0) sort last.
 */
final class ModifiedComparator implements Comparator<FileListItem2> {
	ModifiedComparator(ClassroomFileCastForm form) {
	}

	@Override
	public final int compare(FileListItem2 left, FileListItem2 right) {
		// extras[5] must hold a Long. A null or another type throws here.
		long leftTime = ((Long) left.extras[5]).longValue();
		long rightTime = ((Long) right.extras[5]).longValue();
		if (leftTime == rightTime)
			return 0;
		// Equal times have already returned, so only one side can be 0 here.
		if (leftTime == 0L)
			return 1;
		if (rightTime == 0L)
			return -1;
		return leftTime > rightTime ? -1 : 1;
	}
}
