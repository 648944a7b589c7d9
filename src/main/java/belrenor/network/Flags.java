/*
 * Static int constants exposing three single-bit modes, 1, 2 and 4, from private bit fields;
 * flagMask works out to 4 | (4 << 5) = 4 | 128 = 132.
 */
package belrenor.network;

public final class Flags {
    private static int flagOne = 1;
    private static int flagTwo = 2;
    private static int flagFour = 4;
    private static int flagEight = 8;
    private static int flagMask = (flagFour | (flagFour << 5));
    public static int modeOne =flagOne;
    public static int modeTwo = flagTwo;
    public static int modeFour = flagFour;
}
