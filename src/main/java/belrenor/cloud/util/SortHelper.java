package belrenor.cloud.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;

/**
 * Sort state of the disk account list. The comparator always sorts ascending; callers reverse the
 * list for descending.
 */
public class SortHelper {
    private SortType sortType = SortType.NICKNAME;
    /**
     * Only stored here; getComparator ignores it.
     */
    private boolean ascending = true;

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public Comparator<CloudInnerSmbUserEntity> getComparator() {
        // The type is captured now; a later setSortType needs a new comparator.
        final SortType type = sortType;
        // Nicknames compare by Chinese collation rules, not by char code.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        return new Comparator<CloudInnerSmbUserEntity>() {
            @Override
            public int compare(CloudInnerSmbUserEntity a, CloudInnerSmbUserEntity b) {
                if (type == SortType.SIZE)
                    return Long.compare(size(a), size(b));
                return collator.compare(a.getNickname(), b.getNickname());
            }
        };
    }

    private static long size(CloudInnerSmbUserEntity user) {
        try {
            // A null, empty or non-numeric size counts as 0, so it sorts with the smallest.
            return Long.parseLong(user.getNoCovertFilesize());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
