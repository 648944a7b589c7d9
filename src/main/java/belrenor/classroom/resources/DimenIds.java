/*
 * Declares 94 private static int fields, none of them final, whose values cover every integer from
 * 2131165184 to 2131165277 exactly once. The names run A to Z, LcA to LcZ, LcAA to LcAP and LcAa
 * to LcAz, but numeric order follows none of these runs, so a value cannot be worked out from a
 * neighbour's name. Because the fields are private, only code inside the class can reach them. The
 * empty public constructor creates instances that carry no state of their own.
 */
package belrenor.classroom.resources;

public final class DimenIds {
    /**
     * dimenIdA to dimenIdE hold 2131165257 to 2131165261 in the order D, B, E, C, A.
     */
    private static int dimenIdA = 2131165261;
    private static int dimenIdB = 2131165258;
    private static int dimenIdC = 2131165260;
    private static int dimenIdD = 2131165257;
    private static int dimenIdE = 2131165259;
    private static int dimenIdF = 2131165193;
    private static int dimenIdG = 2131165194;
    private static int dimenIdH = 2131165196;
    private static int dimenIdI = 2131165195;
    private static int dimenIdJ = 2131165207;
    private static int dimenIdK = 2131165192;
    private static int dimenIdL = 2131165243;
    private static int dimenIdM = 2131165234;
    private static int dimenIdN = 2131165200;
    private static int dimenIdO = 2131165272;
    private static int dimenIdP = 2131165273;
    private static int dimenIdQ = 2131165204;
    private static int dimenIdR = 2131165187;
    private static int dimenIdS = 2131165268;
    private static int dimenIdT = 2131165232;
    private static int dimenIdU = 2131165231;
    private static int dimenIdV = 2131165248;
    private static int dimenIdW = 2131165246;
    private static int dimenIdX = 2131165250;
    private static int dimenIdY = 2131165247;
    private static int dimenIdZ = 2131165217;
    private static int dimenIdLcA = 2131165212;
    private static int dimenIdLcAA = 2131165226;
    private static int dimenIdLcAB = 2131165228;
    private static int dimenIdLcAC = 2131165242;
    private static int dimenIdLcAD = 2131165233;
    private static int dimenIdLcAE = 2131165188;
    private static int dimenIdLcAF = 2131165189;
    private static int dimenIdLcAG = 2131165240;
    private static int dimenIdLcAH = 2131165241;
    private static int dimenIdLcAI = 2131165214;
    private static int dimenIdLcAJ = 2131165215;
    /**
     * dimenIdLcAK holds 2131165184, the lowest value, followed by dimenIdLcAO at 2131165185 and
     * dimenIdLcK at 2131165186.
     */
    private static int dimenIdLcAK = 2131165184;
    private static int dimenIdLcAL = 2131165199;
    private static int dimenIdLcAM = 2131165198;
    private static int dimenIdLcAN = 2131165197;
    private static int dimenIdLcAO = 2131165185;
    private static int dimenIdLcAP = 2131165206;
    private static int dimenIdLcAa = 2131165190;
    private static int dimenIdLcAb = 2131165191;
    private static int dimenIdLcAc = 2131165251;
    private static int dimenIdLcAd = 2131165266;
    private static int dimenIdLcAe = 2131165267;
    private static int dimenIdLcAf = 2131165203;
    private static int dimenIdLcAg = 2131165216;
    /**
     * dimenIdLcAh to dimenIdLcAk hold 2131165236 to 2131165239, and dimenIdLcAG and dimenIdLcAH
     * continue the run at 2131165240 and 2131165241.
     */
    private static int dimenIdLcAh = 2131165236;
    private static int dimenIdLcAi = 2131165237;
    private static int dimenIdLcAj = 2131165238;
    private static int dimenIdLcAk = 2131165239;
    private static int dimenIdLcAl = 2131165230;
    private static int dimenIdLcAm = 2131165208;
    private static int dimenIdLcAn = 2131165209;
    /**
     * dimenIdLcAo holds 2131165277, the highest value, 93 above dimenIdLcAK.
     */
    private static int dimenIdLcAo = 2131165277;
    private static int dimenIdLcAp = 2131165244;
    private static int dimenIdLcAq = 2131165245;
    private static int dimenIdLcAr = 2131165218;
    private static int dimenIdLcAs = 2131165227;
    /**
     * dimenIdLcAt to dimenIdLcAz hold 2131165219 to 2131165225 in order. dimenIdLcAA, dimenIdLcAs
     * and dimenIdLcAB carry the run on with 2131165226, 2131165227 and 2131165228.
     */
    private static int dimenIdLcAt = 2131165219;
    private static int dimenIdLcAu = 2131165220;
    private static int dimenIdLcAv = 2131165221;
    private static int dimenIdLcAw = 2131165222;
    private static int dimenIdLcAx = 2131165223;
    private static int dimenIdLcAy = 2131165224;
    private static int dimenIdLcAz = 2131165225;
    private static int dimenIdLcB = 2131165235;
    private static int dimenIdLcC = 2131165213;
    private static int dimenIdLcD = 2131165211;
    private static int dimenIdLcE = 2131165210;
    private static int dimenIdLcF = 2131165275;
    private static int dimenIdLcG = 2131165274;
    /**
     * dimenIdLcH, dimenIdLcI and dimenIdLcJ hold 2131165271, 2131165270 and 2131165269, descending
     * as the letters ascend.
     */
    private static int dimenIdLcH = 2131165271;
    private static int dimenIdLcI = 2131165270;
    private static int dimenIdLcJ = 2131165269;
    private static int dimenIdLcK = 2131165186;
    private static int dimenIdLcL = 2131165205;
    private static int dimenIdLcM = 2131165202;
    private static int dimenIdLcN = 2131165201;
    private static int dimenIdLcO = 2131165276;
    private static int dimenIdLcP = 2131165229;
    private static int dimenIdLcQ = 2131165264;
    private static int dimenIdLcR = 2131165265;
    private static int dimenIdLcS = 2131165249;
    private static int dimenIdLcT = 2131165263;
    private static int dimenIdLcU = 2131165262;
    /**
     * dimenIdLcV and dimenIdLcW hold 2131165255 and 2131165256, while dimenIdLcX, dimenIdLcY and
     * dimenIdLcZ descend from 2131165254 to 2131165252.
     */
    private static int dimenIdLcV = 2131165255;
    private static int dimenIdLcW = 2131165256;
    private static int dimenIdLcX = 2131165254;
    private static int dimenIdLcY = 2131165253;
    private static int dimenIdLcZ = 2131165252;

    public DimenIds() {
    }
}
