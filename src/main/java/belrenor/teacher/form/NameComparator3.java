package belrenor.teacher.form;

import java.util.Comparator;

import belrenor.ui.FileListItem;

/**
 * Orders list items by name, with case-sensitive String order, so "Zed" comes before "abc".
 */
public final class NameComparator3 implements Comparator {

	public NameComparator3(FileReceiveForm3 form) {
	}

	// Items with an empty name sort last.
	private static int compareNames(FileListItem left, FileListItem right) {
		if(left.name.isEmpty())
			return 1;
		return right.name.isEmpty()?
				-1 :
				left.name.compareTo(right.name);
	}

	@Override
	public final int compare(Object first, Object second) {
		// An empty name sorts after any non-empty name, and two empty names compare equal.
		FileListItem left = (FileListItem)first;
		FileListItem right = (FileListItem)second;
		if(left.name.isEmpty())
			return right.name.isEmpty()? 0 : 1;
		return right.name.isEmpty()?
				-1 :
				left.name.compareTo(right.name);
	}

	private FileReceiveForm3 host;
}
