/*
 * Orders file list items newest first by the Long time in column 2, placing items whose time is 0
 * after all others.
 */
package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.ui.FileListItem;

public final class TimeComparator implements Comparator {

	public TimeComparator(FileReceiveForm3 form) {
	}

	// Newest first; items without a time sort last.
	private static int compareTimes(FileListItem left, FileListItem right) {
		long leftTime = ((Long)left.columnValues[2]).longValue();
		long rightTime = ((Long)right.columnValues[2]).longValue();
		if(leftTime == 0L)
			return 1;
		if(rightTime == 0L)
			return -1;
		return leftTime > rightTime? -1 : 1;
	}

	@Override
	public final int compare(Object first, Object second) {
		FileListItem left = (FileListItem)first;
		FileListItem right = (FileListItem)second;
		// columnValues[2] must hold a Long, or the cast throws.
		long leftTime = ((Long)left.columnValues[2]).longValue();
		long rightTime = ((Long)right.columnValues[2]).longValue();
		// Equal times, including two zeros, return 0 before the zero checks run. For example, 200
		// against 100 gives -1, so 200 comes first.
		if(leftTime == rightTime)
			return 0;
		if(leftTime == 0L)
			return 1;
		if(rightTime == 0L)
			return -1;
		return leftTime > rightTime? -1 : 1;
	}

	private FileReceiveForm3 host;
}
