package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.ui.FileListItem2;

/**
 * Orders file-cast rows by name, ignoring case; rows with an empty name sort last.
 */
final class NameComparator2 implements Comparator<FileListItem2> {
	NameComparator2(ClassroomFileCastForm form) {
	}

	@Override
	public final int compare(FileListItem2 left, FileListItem2 right) {
		// Empty names go after all others, and two empty names compare equal. A null name throws.
		if (left.name.isEmpty())
			return right.name.isEmpty() ? 0 : 1;
		return right.name.isEmpty() ? -1 : left.name.compareToIgnoreCase(right.name);
	}
}
