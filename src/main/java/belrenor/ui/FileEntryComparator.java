package belrenor.ui;

import java.util.Comparator;

/**
 * Folders before files, each group by name.
 */
final class FileEntryComparator implements Comparator<FileEntry>
{
    private final FileDialog dialog;

    FileEntryComparator(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final int compare(FileEntry o1, FileEntry o2)
    {
        if (o1.directory && !o2.directory)
        {
            return -1;
        }
        if (!o1.directory && o2.directory)
        {
            return 1;
        }
        // Case is ignored, so "b" sorts before "C", and names that differ only in case compare
        // equal.
        return o1.name.compareToIgnoreCase(o2.name);
    }
}
