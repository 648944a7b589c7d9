/*
 * Linear search that returns the index of the first element equal to needle, else -1.
 */
package belrenor.util;

public final class ArrayUtils {

    private static int indexOf(Object haystack[], Object needle) {
        int idx = 0;
        for (Object hay : haystack) {
            if (hay.equals(needle)) {
                return idx;
            }
            idx++;
        }

        return -1;
    }
}
