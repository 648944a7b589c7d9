package belrenor.cloud.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import belrenor.cloud.http.entity.FileInfo;

/**
 * Sort state of a file browser: the key and the direction. The comparator always sorts
 * ascending, folders first; callers reverse the list for descending.
 */
public class SortOrder {
    private SortType2 sortType = SortType2.NAME;
    private boolean ascending = true;

    public SortType2 getSortType() {
        return sortType;
    }

    public void setSortType(SortType2 sortType) {
        this.sortType = sortType;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public Comparator<FileInfo> getComparator() {
        // The type is captured now; a later setSortType needs a new comparator.
        final SortType2 type = sortType;
        final Collator collator = Collator.getInstance(Locale.CHINA);
        return new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo a, FileInfo b) {
                // Folders come before files whatever the key, so reversing the list for descending
                // puts folders last.
                if (a.IsDirectory != b.IsDirectory)
                    return a.IsDirectory ? -1 : 1;
                switch (type) {
                case SIZE:
                    return Long.compare(a.Size, b.Size);
                case DATE:
                    return Long.compare(a.ModifyTime, b.ModifyTime);
                // NAME falls here, compared by Chinese collation rules.
                default:
                    return collator.compare(a.Name, b.Name);
                }
            }
        };
    }
}
