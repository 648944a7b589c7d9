package belrenor.cloud.ux.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;

/**
 * Raw Comparator: both arguments must be CloudInnerEquipInfoEntity, or compare throws
 * ClassCastException.
 */
final class EquipNameComparator implements Comparator {

    private FollowDevicesFragment owner;

    EquipNameComparator(FollowDevicesFragment owner) {

    }

    /**
     * Compares its two equipments for order; equipments without a name sort last.
     *
     * @return Returns a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the second.
     */
    private static int compareByName(CloudInnerEquipInfoEntity name1,
                                     CloudInnerEquipInfoEntity name2) {
        String name = name1.getName();
        String name22 = name2.getName();
        // A null name and an empty name count the same. Two unnamed items compare equal. A named
        // item sorts before an unnamed one.
        boolean flag = (name == null || name.isEmpty());
        boolean flag2 = (name22 == null || name22.isEmpty());
        // When both items have names, a Chinese-locale Collator orders them, not raw char codes.
        return !flag || !flag2 ? (flag ? 1 : (flag2 ? -1 : Collator
                .getInstance(Locale.CHINA).compare(name1.getName(),
                        name2.getName())))
                : 0;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareByName(((CloudInnerEquipInfoEntity) o),
                ((CloudInnerEquipInfoEntity) t1));
    }

}
