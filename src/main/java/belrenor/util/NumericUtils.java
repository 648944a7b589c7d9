/*
 * Numeric helpers for integer rescaling, and for comparison and lower-bound binary search on
 * values compared by their decimal text.
 */
package belrenor.util;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class NumericUtils {

    /**
     * 按比例换算
     *
     * @param oldScale 旧的尺度
     * @param newScale 新的尺度
     * @param value    值
     * @return 变换后的值
     */
    public static int scaleInt(int oldScale, int newScale, int value) {
        // Computed in float and truncated toward zero, so scaleInt(100, 255, 50) gives 127.
        return (int) ((float) value / (float) oldScale * newScale);
    }

    /**
     * 在有序数组中二分查找第一个不小于v的位置
     */
    private static int lowerBoundFloat(float list[], float v) {
        int n = list.length;
        int i = 0;
        while (n > 0) {
            int n2 = n >>> 1;
            int k = i + n2;
            // With list sorted ascending, the result is the count of elements below v. For {1, 3,
            // 3, 5} and 3 it returns 1, and it returns list.length when all elements are smaller.
            if (list[k] < v) {
                i = k + 1;
                n -= n2 + 1;
            } else {
                n = n2;
            }
        }

        return i;
    }

    public static <T, U> int compareNumbers(T n1, U n2) {
        // Both values are parsed from toString, so each must print as a plain decimal. NaN or
        // Infinity throws NumberFormatException.
        return new BigDecimal(n1.toString()).compareTo(new BigDecimal(n2.toString()));
    }

    /**
     * 在有序列表中二分查找第一个不小于val的位置（按数值比较）
     */
    private static <T, U> int lowerBound(ArrayList<T> list, U val) {
        int n = list.size();
        int i = 0;
        while (n > 0) {
            int n2 = n >>> 1;
            int k = i + n2;
            T v = list.get(k);
            if (new BigDecimal(v.toString()).compareTo(new BigDecimal(val.toString())) < 0) {
                i = k + 1;
                n -= n2 + 1;
            } else {
                n = n2;
            }
        }

        return i;
    }
}
