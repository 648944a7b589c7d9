/*
 * Declares 94 private static int fields, none of them final, whose values cover every integer from
 * 2131230720 to 2131230813 exactly once. The names run A to Z, LcA to LcZ, LcAA to LcAP and LcAa
 * to LcAz, but values jump around within each run, so consecutive letters do not imply consecutive
 * values. Because the fields are private, only code inside the class can read or reassign them.
 * Instances made by the empty constructor hold no state.
 */
package belrenor.classroom.resources;

public final class LayoutIds {
    private static int layoutIdA = 2131230771;
    private static int layoutIdB = 2131230725;
    /**
     * layoutIdC, layoutIdE, layoutIdF and layoutIdD hold 2131230745 to 2131230748 in that order.
     */
    private static int layoutIdC = 2131230745;
    private static int layoutIdD = 2131230748;
    private static int layoutIdE = 2131230746;
    private static int layoutIdF = 2131230747;
    private static int layoutIdG = 2131230805;
    private static int layoutIdH = 2131230765;
    private static int layoutIdI = 2131230766;
    /**
     * layoutIdJ to layoutIdN cover 2131230798 to 2131230802 in the order J, N, K, M, L.
     */
    private static int layoutIdJ = 2131230798;
    private static int layoutIdK = 2131230800;
    private static int layoutIdL = 2131230802;
    private static int layoutIdM = 2131230801;
    private static int layoutIdN = 2131230799;
    private static int layoutIdO = 2131230762;
    /**
     * layoutIdP, layoutIdT, layoutIdR, layoutIdS and layoutIdQ hold 2131230751 to 2131230755 in
     * that order.
     */
    private static int layoutIdP = 2131230751;
    private static int layoutIdQ = 2131230755;
    private static int layoutIdR = 2131230753;
    private static int layoutIdS = 2131230754;
    private static int layoutIdT = 2131230752;
    private static int layoutIdU = 2131230726;
    private static int layoutIdV = 2131230767;
    /**
     * layoutIdW and layoutIdX hold 2131230811 and 2131230812, and the only higher value is
     * layoutIdLcAg's 2131230813.
     */
    private static int layoutIdW = 2131230811;
    private static int layoutIdX = 2131230812;
    private static int layoutIdY = 2131230782;
    private static int layoutIdZ = 2131230778;
    private static int layoutIdLcA = 2131230727;
    private static int layoutIdLcAA = 2131230740;
    private static int layoutIdLcAB = 2131230728;
    private static int layoutIdLcAC = 2131230729;
    /**
     * layoutIdLcAI, LcAE, LcAG, LcAH, LcAF and LcAD hold 2131230756 to 2131230761 in that order,
     * continuing directly after layoutIdQ at 2131230755.
     */
    private static int layoutIdLcAD = 2131230761;
    private static int layoutIdLcAE = 2131230757;
    private static int layoutIdLcAF = 2131230760;
    private static int layoutIdLcAG = 2131230758;
    private static int layoutIdLcAH = 2131230759;
    private static int layoutIdLcAI = 2131230756;
    private static int layoutIdLcAJ = 2131230794;
    private static int layoutIdLcAK = 2131230792;
    private static int layoutIdLcAL = 2131230793;
    private static int layoutIdLcAM = 2131230722;
    private static int layoutIdLcAN = 2131230780;
    private static int layoutIdLcAO = 2131230779;
    private static int layoutIdLcAP = 2131230781;
    private static int layoutIdLcAa = 2131230774;
    private static int layoutIdLcAb = 2131230773;
    private static int layoutIdLcAc = 2131230776;
    private static int layoutIdLcAd = 2131230775;
    private static int layoutIdLcAe = 2131230777;
    private static int layoutIdLcAf = 2131230768;
    /**
     * layoutIdLcAg holds 2131230813, the highest value in the class.
     */
    private static int layoutIdLcAg = 2131230813;
    private static int layoutIdLcAh = 2131230733;
    private static int layoutIdLcAi = 2131230732;
    private static int layoutIdLcAj = 2131230736;
    private static int layoutIdLcAk = 2131230723;
    private static int layoutIdLcAl = 2131230730;
    private static int layoutIdLcAm = 2131230735;
    private static int layoutIdLcAn = 2131230737;
    private static int layoutIdLcAo = 2131230724;
    private static int layoutIdLcAp = 2131230731;
    private static int layoutIdLcAq = 2131230734;
    private static int layoutIdLcAr = 2131230749;
    private static int layoutIdLcAs = 2131230750;
    private static int layoutIdLcAt = 2131230744;
    /**
     * layoutIdLcAu holds 2131230720, the lowest value, and layoutIdLcAv and layoutIdLcAM take the
     * next two, 2131230721 and 2131230722.
     */
    private static int layoutIdLcAu = 2131230720;
    private static int layoutIdLcAv = 2131230721;
    private static int layoutIdLcAw = 2131230743;
    private static int layoutIdLcAx = 2131230742;
    private static int layoutIdLcAy = 2131230739;
    private static int layoutIdLcAz = 2131230741;
    /**
     * layoutIdLcB to layoutIdLcH, together with layoutIdG, fill 2131230803 to 2131230810 in the
     * order LcD, LcH, G, LcE, LcB, LcG, LcC, LcF.
     */
    private static int layoutIdLcB = 2131230807;
    private static int layoutIdLcC = 2131230809;
    private static int layoutIdLcD = 2131230803;
    private static int layoutIdLcE = 2131230806;
    private static int layoutIdLcF = 2131230810;
    private static int layoutIdLcG = 2131230808;
    private static int layoutIdLcH = 2131230804;
    private static int layoutIdLcI = 2131230738;
    private static int layoutIdLcJ = 2131230763;
    private static int layoutIdLcK = 2131230764;
    /**
     * Apart from layoutIdLcP at 2131230797, layoutIdLcL to layoutIdLcU cover 2131230783 to
     * 2131230791 in the order N, O, M, L, T, U, S, Q, R.
     */
    private static int layoutIdLcL = 2131230786;
    private static int layoutIdLcM = 2131230785;
    private static int layoutIdLcN = 2131230783;
    private static int layoutIdLcO = 2131230784;
    private static int layoutIdLcP = 2131230797;
    private static int layoutIdLcQ = 2131230790;
    private static int layoutIdLcR = 2131230791;
    private static int layoutIdLcS = 2131230789;
    private static int layoutIdLcT = 2131230787;
    private static int layoutIdLcU = 2131230788;
    private static int layoutIdLcV = 2131230795;
    private static int layoutIdLcW = 2131230796;
    private static int layoutIdLcX = 2131230769;
    private static int layoutIdLcY = 2131230770;
    private static int layoutIdLcZ = 2131230772;

    public LayoutIds() {
    }
}
