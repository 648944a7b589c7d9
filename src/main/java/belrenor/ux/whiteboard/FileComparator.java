/*
 * Orders file entries so that directories come before files, and entries of the same kind sort by
 * name with String.compareTo, which is case-sensitive.
 */
package belrenor.ux.whiteboard;

import java.util.Comparator;

public final class FileComparator implements Comparator {
    private DlgFileBrowse browser;

    public FileComparator(DlgFileBrowse browser) {
    }

    private static int compareItems(FileItem lhs, FileItem rhs) {
        if (lhs.isDirectory && !rhs.isDirectory) {
            return -1000;
        }
        if (lhs.isDirectory || !rhs.isDirectory) {
            return lhs.name.compareTo(rhs.name);
        }
        return 1000;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        FileItem lItem = (FileItem) lhs;
        FileItem rItem = (FileItem) rhs;
        // Example: a directory against a file gives -1000, and a file against a directory gives
        // 1000; two directories or two files compare by name.
        if (lItem.isDirectory && !rItem.isDirectory) {
            return -1000;
        }
        if (lItem.isDirectory || !rItem.isDirectory) {
            return lItem.name.compareTo(rItem.name);
        }
        return 1000;
    }
}
