/*
 * Orders sheet items newest first by their lastModified time, placing items whose time is 0 ahead
 * of all others. For example, times 500 and 900 sort as 900 then 500, and a 0 goes before both.
 */
package belrenor.ux.teacher.answersheet.maker;

import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {
    private ThumbnailDialog picker;

    ModifiedTimeComparator(ThumbnailDialog picker) {
    }

    @SuppressWarnings("unused")
    private static int compareModified(SheetItem o1, SheetItem o2) {
        // A variant of compare without the equality test, so it never returns 0.
        long modified1 = o1.lastModified;
        long modified2 = o2.lastModified;
        if (modified1 == 0) {
            return -1;
        } else if (modified2 == 0) {
            return 1;
        } else {
            return modified1 > modified2 ? -1 : 1;
        }
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        SheetItem o1 = (SheetItem) lhs;
        SheetItem o2 = (SheetItem) rhs;

        long modified1 = o1.lastModified;
        long modified2 = o2.lastModified;
        // Equal times, including two zeros, compare as 0. Collections.sort is stable, so such ties
        // keep their incoming order.
        if (modified1 == modified2) {
            return 0;
        } else if (modified1 == 0) {
            return -1;
        } else if (modified2 == 0) {
            return 1;
        } else {
            return modified1 > modified2 ? -1 : 1;
        }
    }

}
