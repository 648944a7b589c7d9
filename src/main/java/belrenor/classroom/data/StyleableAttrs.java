/*
 * Pairs an eight-element int array with eight index constants that together name each position
 * from 0 to 7 exactly once, so attrIds[attrIndexB] is attrIds[6], which is 2130771974. The final
 * modifier fixes the array reference, but it does not stop its elements from being written.
 */
package belrenor.classroom.data;

public final class StyleableAttrs {
    // Indices into attrIds
    public static final int attrIndexB = 6;
    public static final int attrIndexC = 7;
    public static final int attrIndexD = 2;
    public static final int attrIndexE = 1;
    public static final int attrIndexF = 0;
    private static int attrIndexG = 4;
    private static int attrIndexH = 5;
    private static int attrIndexI = 3;
    public static final int[] attrIds = {
        2130771968,
        2130771969,
        2130771970,
        2130771971,
        2130771972,
        2130771973,
        2130771974,
        2130771975
    };
}
