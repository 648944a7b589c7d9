/*
 * Small numeric helpers: a logarithm in any base, a float maximum, and a long's low bits as a
 * BitSet.
 */
package belrenor.util;

import java.util.BitSet;

public final class MathUtils {

    private static double logBase(double x, double b) {
        double logX = Math.log(x);
        double logBase = Math.log(b);
        double log = logX / logBase;
        return log;
    }

    public static float max(float n1, float n2) {
        return !(n1 > n2) ? n2 : n1;
    }

    private static BitSet toBitSet(long input, int bits) {
        BitSet result = new BitSet(bits);

        int bitSetIndex = 0;
        do {
            if (input == 0L) break;
            // Only bits below index bits are kept, so input 5 with bits 2 gives {0}. The >>> shift
            // lets negative input reach 0.
            if (input % 2L != 0L && bitSetIndex < bits)
                result.set(bitSetIndex);
            bitSetIndex++;
            input >>>= 1;
        } while (true);
        return result;
    }
}
