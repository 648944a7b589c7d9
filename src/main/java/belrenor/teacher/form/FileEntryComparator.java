/*
 * Orders file browser entries with directories before files and, within each group, by name.
 */
package belrenor.teacher.form;

import java.util.Comparator;

/**
 * 用于显示文件列表的文件条目对象比较器
 */
public final class FileEntryComparator implements Comparator{
	private DlgWksFileBrowser browser;
	public FileEntryComparator(DlgWksFileBrowser _browser){
		this.browser = _browser;
	}

    /**
     * Applies the same ordering rule as compare, to typed entries.
     */
    private static int compareEntries(FileEntry o1, FileEntry o2){
        int result;
        if(o1.isDirectory && !o2.isDirectory)
            result = -1000;
        else if(!o1.isDirectory && o2.isDirectory)
            result = 1000;
        else
            result = o1.name.compareTo(o2.name);
        return result;
    }
	@Override
	public int compare(Object lhs, Object rhs){
		FileEntry o1 = (FileEntry) lhs;
		FileEntry o2 = (FileEntry) rhs;
		int result;
        // Only the sign matters to a sort: ±1000 puts a directory before a file whatever the
        // names, and ties fall to String.compareTo, which is case-sensitive, so "Zip" sorts before
        // "app".
        if(o1.isDirectory && !o2.isDirectory)
            result = -1000;
        else if(!o1.isDirectory && o2.isDirectory)
            result = 1000;
        else
            result = o1.name.compareTo(o2.name);
        return result;
	}
}
