/*
 * Orders list entries for display: entries with a name come first and are compared with a
 * Chinese-locale Collator, and entries whose names tie are ordered by URL. Two entries whose names
 * are both null or empty compare as equal and return 0. compare and compareByName hold the same
 * logic. compare casts both arguments to CloudInnerBWInfoEntity, so the list must hold only that
 * type.
 */
package belrenor.cloud.ux.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;

final class EntityComparator implements Comparator {
    private BWListBrowser browser;

    EntityComparator(BWListBrowser bWListBrowser) {
    }

    private static int compareByName(CloudInnerBWInfoEntity cloudInnerBWInfoEntity, CloudInnerBWInfoEntity cloudInnerBWInfoEntity2) {
        int i = 0;
        String name = cloudInnerBWInfoEntity.getName();
        String name2 = cloudInnerBWInfoEntity2.getName();
        int firstEmpty = (name == null || name.isEmpty()) ? 1 : 0;
        boolean secondEmpty = name2 == null || name2.isEmpty();
        if (firstEmpty == 0 || !secondEmpty) {
            if (firstEmpty != 0) {
                i = 1;
            } else if (secondEmpty) {
                i = -1;
            } else {
                i = Collator.getInstance(Locale.CHINA).compare(cloudInnerBWInfoEntity.getName(), cloudInnerBWInfoEntity2.getName());
                if (i == 0) {
                    i = cloudInnerBWInfoEntity.getUrl().compareTo(cloudInnerBWInfoEntity2.getUrl());
                }
            }
        }
        return i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        CloudInnerBWInfoEntity cloudInnerBWInfoEntity = (CloudInnerBWInfoEntity) obj;
        CloudInnerBWInfoEntity cloudInnerBWInfoEntity2 = (CloudInnerBWInfoEntity) obj2;
        String name = cloudInnerBWInfoEntity.getName();
        String name2 = cloudInnerBWInfoEntity2.getName();
        int firstEmpty = (name == null || name.isEmpty()) ? 1 : 0;
        boolean secondEmpty = name2 == null || name2.isEmpty();
        // Entries without a name sort after named ones; ties fall back to the URL
        if (firstEmpty == 0 || !secondEmpty) {
            if (firstEmpty != 0) {
                i = 1;
            } else if (secondEmpty) {
                i = -1;
            } else {
                // Collator compares by the locale's rules rather than by UTF-16 code order, and a
                // new instance is fetched on each call. The URL tiebreak uses String.compareTo,
                // which is plain lexical order.
                i = Collator.getInstance(Locale.CHINA).compare(cloudInnerBWInfoEntity.getName(), cloudInnerBWInfoEntity2.getName());
                if (i == 0) {
                    i = cloudInnerBWInfoEntity.getUrl().compareTo(cloudInnerBWInfoEntity2.getUrl());
                }
            }
        }
        return i;
    }
}
