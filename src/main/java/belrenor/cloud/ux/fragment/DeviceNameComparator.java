/*
 * Orders device entities by name, placing null or empty names last and comparing the other names
 * with a Collator for Locale.CHINA.
 */
package belrenor.cloud.ux.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;

final class DeviceNameComparator implements Comparator {
    private DeviceManagerFragment fragment;

    DeviceNameComparator(DeviceManagerFragment deviceManagerFragment) {
    }

    /**
     * Produces the same ordering as compare. It returns 0 when both names are missing, 1 when only
     * the first is missing, -1 when only the second is, and otherwise uses the collator.
     */
    private static int compareByName(CloudInnerEquipInfoEntity first, CloudInnerEquipInfoEntity second) {
        String firstName = first.getName();
        String secondName = second.getName();
        boolean firstEmpty = firstName == null || firstName.isEmpty();
        boolean secondEmpty = secondName == null || secondName.isEmpty();
        if (firstEmpty && secondEmpty) {
            return 0;
        } else if (firstEmpty) {
            return 1;
        } else if (secondEmpty) {
            return -1;
        }
        return Collator.getInstance(Locale.CHINA).compare(first.getName(), second.getName());
    }

    // Devices without a name are sorted after named ones.
    @Override
    public final int compare(Object obj, Object obj2) {
        boolean secondEmpty = true;
        CloudInnerEquipInfoEntity cloudInnerEquipInfoEntity = (CloudInnerEquipInfoEntity) obj;
        CloudInnerEquipInfoEntity cloudInnerEquipInfoEntity2 = (CloudInnerEquipInfoEntity) obj2;
        String name = cloudInnerEquipInfoEntity.getName();
        String name2 = cloudInnerEquipInfoEntity2.getName();
        boolean firstEmpty = name == null || name.isEmpty();
        if (name2 != null && !name2.isEmpty()) {
            secondEmpty = false;
        }
        // When both names are present, the locals are loaded again so that name2 holds obj's name
        // and name holds obj2's. The final call therefore compares obj against obj2 in ascending
        // order. Example: an empty name against "A" returns 1 earlier.
        if (!firstEmpty && !secondEmpty) {
            name2 = ((CloudInnerEquipInfoEntity) obj).getName();
            name = ((CloudInnerEquipInfoEntity) obj2).getName();
        } else if (firstEmpty && secondEmpty) {
            return 0;
        } else if (firstEmpty) {
            return 1;
        } else {
            return -1;
        }
        return Collator.getInstance(Locale.CHINA).compare(name2, name);
    }
}
