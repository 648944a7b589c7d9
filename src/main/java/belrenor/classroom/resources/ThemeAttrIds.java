/*
 * Forty-two private static int fields hold every value from 2130771968 to 2130772009 exactly once.
 * Eight of them, themeAttrIdM, D, C, K, LcQ, E, LcO and LcP, equal StyleableAttrs.attrIds[0]
 * through attrIds[7] in that order, so the two classes share those numbers, and changing only one
 * side ends the match. As private fields that are not final, they can be read or reassigned only
 * inside this class.
 */
package belrenor.classroom.resources;

public final class ThemeAttrIds {
    private static int themeAttrIdA = 2130771996;
    private static int themeAttrIdB = 2130771991;
    private static int themeAttrIdC = 2130771970;
    private static int themeAttrIdD = 2130771969;
    private static int themeAttrIdE = 2130771973;
    private static int themeAttrIdF = 2130772001;
    private static int themeAttrIdG = 2130772002;
    private static int themeAttrIdH = 2130772003;
    private static int themeAttrIdI = 2130772000;
    private static int themeAttrIdJ = 2130771998;
    private static int themeAttrIdK = 2130771971;
    /**
     * themeAttrIdL, at 2130772009, is the highest value, 41 above themeAttrIdM.
     */
    private static int themeAttrIdL = 2130772009;
    /**
     * themeAttrIdM, at 2130771968, is the lowest value and equals attrIds[attrIndexF], that is,
     * attrIds[0].
     */
    private static int themeAttrIdM = 2130771968;
    private static int themeAttrIdN = 2130771983;
    private static int themeAttrIdO = 2130771984;
    private static int themeAttrIdP = 2130771995;
    private static int themeAttrIdLcA = 2130771989;
    private static int themeAttrIdLcB = 2130771982;
    private static int themeAttrIdLcC = 2130771987;
    private static int themeAttrIdLcD = 2130771988;
    private static int themeAttrIdLcE = 2130771990;
    private static int themeAttrIdLcF = 2130771978;
    private static int themeAttrIdLcG = 2130771979;
    private static int themeAttrIdLcH = 2130771976;
    private static int themeAttrIdLcI = 2130771977;
    private static int themeAttrIdLcJ = 2130771980;
    private static int themeAttrIdLcK = 2130771981;
    private static int themeAttrIdLcL = 2130771986;
    private static int themeAttrIdLcM = 2130771997;
    private static int themeAttrIdLcN = 2130771993;
    private static int themeAttrIdLcO = 2130771974;
    private static int themeAttrIdLcP = 2130771975;
    private static int themeAttrIdLcQ = 2130771972;
    private static int themeAttrIdLcR = 2130771992;
    private static int themeAttrIdLcS = 2130772008;
    private static int themeAttrIdLcT = 2130772005;
    private static int themeAttrIdLcU = 2130772007;
    private static int themeAttrIdLcV = 2130772004;
    private static int themeAttrIdLcW = 2130772006;
    private static int themeAttrIdLcX = 2130771994;
    private static int themeAttrIdLcY = 2130771985;
    private static int themeAttrIdLcZ = 2130771999;

    public ThemeAttrIds() {
    }
}
