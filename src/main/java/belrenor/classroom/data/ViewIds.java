/*
 * Holds 228 int fields whose values cover every integer from 2131296256 to 2131296483 exactly
 * once, so no two fields share a value. Of these, 159 are public static final and 69 are private
 * static and not final. The class has no methods, and other code reads the public fields by name.
 * Declaration order runs A to Z, then LcA to LcZ with two-letter groups nested inside, but it does
 * not follow numeric order. Neighbouring names are therefore not neighbouring values, and no field
 * can be found by its position or by adding an offset to another field.
 */
package belrenor.classroom.data;

public final class ViewIds {
    /**
     * A public static final int set from a literal is a compile-time constant, so javac copies
     * 2131296379 into each class that reads viewIdA. If this value changes, every such class must
     * be recompiled, or it keeps the old number.
     */
    public static final int viewIdA = 2131296379;
    /**
     * viewIdB, 2131296274, sits 18 above the lowest value in the class, which belongs to
     * viewIdLcCm further down.
     */
    public static final int viewIdB = 2131296274;
    /**
     * viewIdC to viewIdJ hold eight consecutive values, 2131296427 to 2131296434. The next value,
     * 2131296435, belongs to viewIdU, which is declared after viewIdT.
     */
    public static final int viewIdC = 2131296427;
    public static final int viewIdD = 2131296428;
    public static final int viewIdE = 2131296429;
    public static final int viewIdF = 2131296430;
    public static final int viewIdG = 2131296431;
    public static final int viewIdH = 2131296432;
    public static final int viewIdI = 2131296433;
    public static final int viewIdJ = 2131296434;
    /**
     * viewIdK to viewIdT hold ten consecutive values, 2131296443 to 2131296452. viewIdV to viewIdZ
     * then resume at 2131296453, skipping over viewIdU in the letters.
     */
    public static final int viewIdK = 2131296443;
    public static final int viewIdL = 2131296444;
    public static final int viewIdM = 2131296445;
    public static final int viewIdN = 2131296446;
    public static final int viewIdO = 2131296447;
    public static final int viewIdP = 2131296448;
    public static final int viewIdQ = 2131296449;
    public static final int viewIdR = 2131296450;
    public static final int viewIdS = 2131296451;
    public static final int viewIdT = 2131296452;
    /**
     * viewIdU, at 2131296435, follows the C to J run, and viewIdLcAd to viewIdLcAj continue at
     * 2131296436 to 2131296442. Together they fill the gap up to viewIdK at 2131296443.
     */
    public static final int viewIdU = 2131296435;
    public static final int viewIdV = 2131296453;
    public static final int viewIdW = 2131296454;
    public static final int viewIdX = 2131296455;
    public static final int viewIdY = 2131296456;
    public static final int viewIdZ = 2131296457;
    /**
     * viewIdLcA, at 2131296265, is 9 above the lowest value, and like every value here it is held
     * by this field alone.
     */
    public static final int viewIdLcA = 2131296265;
    /**
     * viewIdLcAA to viewIdLcAE run from 2131296477 to 2131296481. The value 2131296482 belongs to
     * viewIdLcBi, so viewIdLcAF, at 2131296483, does not directly follow viewIdLcAE and is the
     * highest value in the class.
     */
    public static final int viewIdLcAA = 2131296477;
    public static final int viewIdLcAB = 2131296478;
    public static final int viewIdLcAC = 2131296479;
    public static final int viewIdLcAD = 2131296480;
    public static final int viewIdLcAE = 2131296481;
    public static final int viewIdLcAF = 2131296483;
    public static final int viewIdLcAG = 2131296277;
    /**
     * viewIdLcAH to viewIdLcAP hold 2131296408 to 2131296416, shuffled by last three digits as AL
     * 408, AM 409, AP 410, AO 411, AH 412, AN 413, AI 414, AK 415 and AJ 416.
     */
    public static final int viewIdLcAH = 2131296412;
    public static final int viewIdLcAI = 2131296414;
    public static final int viewIdLcAJ = 2131296416;
    public static final int viewIdLcAK = 2131296415;
    public static final int viewIdLcAL = 2131296408;
    public static final int viewIdLcAM = 2131296409;
    public static final int viewIdLcAN = 2131296413;
    public static final int viewIdLcAO = 2131296411;
    public static final int viewIdLcAP = 2131296410;
    /**
     * viewIdLcAQ, at 2131296356, sits between viewIdLcBr at 2131296355 and viewIdLcN at
     * 2131296357.
     */
    public static final int viewIdLcAQ = 2131296356;
    /**
     * viewIdLcAR and viewIdLcAS hold 2131296387 and 2131296386, one apart and in reverse of their
     * declaration order, with viewIdLcAU just below at 2131296385.
     */
    public static final int viewIdLcAR = 2131296387;
    public static final int viewIdLcAS = 2131296386;
    public static final int viewIdLcAT = 2131296328;
    public static final int viewIdLcAU = 2131296385;
    public static final int viewIdLcAV = 2131296420;
    public static final int viewIdLcAW = 2131296372;
    public static final int viewIdLcAX = 2131296373;
    public static final int viewIdLcAY = 2131296290;
    public static final int viewIdLcAZ = 2131296344;
    /**
     * viewIdLcAa to viewIdLcAc continue directly after viewIdZ, holding 2131296458, 2131296459 and
     * 2131296460.
     */
    public static final int viewIdLcAa = 2131296458;
    public static final int viewIdLcAb = 2131296459;
    public static final int viewIdLcAc = 2131296460;
    public static final int viewIdLcAd = 2131296436;
    public static final int viewIdLcAe = 2131296437;
    public static final int viewIdLcAf = 2131296438;
    public static final int viewIdLcAg = 2131296439;
    public static final int viewIdLcAh = 2131296440;
    public static final int viewIdLcAi = 2131296441;
    public static final int viewIdLcAj = 2131296442;
    /**
     * viewIdLcAk takes 2131296461, and viewIdLcAn to viewIdLcAu take 2131296462 to 2131296469.
     * viewIdLcAl and viewIdLcAm take 2131296470 and 2131296471, and viewIdLcAv to viewIdLcAz take
     * 2131296472 to 2131296476. Together with the uppercase run, the values from 2131296427 to
     * 2131296483 form one unbroken block.
     */
    public static final int viewIdLcAk = 2131296461;
    public static final int viewIdLcAl = 2131296470;
    public static final int viewIdLcAm = 2131296471;
    public static final int viewIdLcAn = 2131296462;
    public static final int viewIdLcAo = 2131296463;
    public static final int viewIdLcAp = 2131296464;
    public static final int viewIdLcAq = 2131296465;
    public static final int viewIdLcAr = 2131296466;
    public static final int viewIdLcAs = 2131296467;
    public static final int viewIdLcAt = 2131296468;
    public static final int viewIdLcAu = 2131296469;
    public static final int viewIdLcAv = 2131296472;
    public static final int viewIdLcAw = 2131296473;
    public static final int viewIdLcAx = 2131296474;
    public static final int viewIdLcAy = 2131296475;
    public static final int viewIdLcAz = 2131296476;
    public static final int viewIdLcB = 2131296263;
    /**
     * viewIdLcBA to viewIdLcBC hold three consecutive values, 2131296297 to 2131296299, and here
     * declaration order and numeric order agree.
     */
    public static final int viewIdLcBA = 2131296297;
    public static final int viewIdLcBB = 2131296298;
    public static final int viewIdLcBC = 2131296299;
    public static final int viewIdLcBD = 2131296407;
    public static final int viewIdLcBE = 2131296286;
    public static final int viewIdLcBF = 2131296284;
    public static final int viewIdLcBG = 2131296287;
    public static final int viewIdLcBH = 2131296370;
    public static final int viewIdLcBI = 2131296364;
    public static final int viewIdLcBJ = 2131296395;
    public static final int viewIdLcBK = 2131296319;
    public static final int viewIdLcBL = 2131296377;
    public static final int viewIdLcBM = 2131296318;
    public static final int viewIdLcBN = 2131296320;
    public static final int viewIdLcBO = 2131296282;
    public static final int viewIdLcBP = 2131296392;
    public static final int viewIdLcBQ = 2131296419;
    public static final int viewIdLcBR = 2131296303;
    public static final int viewIdLcBS = 2131296426;
    public static final int viewIdLcBT = 2131296326;
    public static final int viewIdLcBU = 2131296351;
    public static final int viewIdLcBV = 2131296352;
    public static final int viewIdLcBW = 2131296375;
    public static final int viewIdLcBX = 2131296266;
    public static final int viewIdLcBY = 2131296272;
    public static final int viewIdLcBZ = 2131296381;
    public static final int viewIdLcBa = 2131296353;
    public static final int viewIdLcBb = 2131296354;
    public static final int viewIdLcBc = 2131296418;
    public static final int viewIdLcBd = 2131296327;
    /**
     * viewIdLcBe and viewIdLcBf hold 2131296262 and 2131296261. With viewIdLcBl at 2131296258,
     * viewIdLcBw at 2131296259 and viewIdLcBv at 2131296260, these five fields fill 2131296258 to
     * 2131296262.
     */
    public static final int viewIdLcBe = 2131296262;
    public static final int viewIdLcBf = 2131296261;
    public static final int viewIdLcBg = 2131296324;
    public static final int viewIdLcBh = 2131296422;
    public static final int viewIdLcBi = 2131296482;
    public static final int viewIdLcBj = 2131296423;
    public static final int viewIdLcBk = 2131296424;
    public static final int viewIdLcBl = 2131296258;
    /**
     * viewIdLcBm and viewIdLcBn hold 2131296316 and 2131296317, and viewIdLcBs and viewIdLcBt just
     * below them hold 2131296315 and 2131296314.
     */
    public static final int viewIdLcBm = 2131296316;
    public static final int viewIdLcBn = 2131296317;
    public static final int viewIdLcBo = 2131296264;
    public static final int viewIdLcBp = 2131296285;
    public static final int viewIdLcBq = 2131296283;
    public static final int viewIdLcBr = 2131296355;
    public static final int viewIdLcBs = 2131296315;
    public static final int viewIdLcBt = 2131296314;
    public static final int viewIdLcBu = 2131296383;
    public static final int viewIdLcBv = 2131296260;
    public static final int viewIdLcBw = 2131296259;
    public static final int viewIdLcBx = 2131296378;
    public static final int viewIdLcBy = 2131296371;
    public static final int viewIdLcBz = 2131296405;
    public static final int viewIdLcC = 2131296367;
    /**
     * viewIdLcCA through viewIdLcCZ are private static and not final, so they are not compile-time
     * constants. Each read is a field load at run time, only code inside ViewIds can reach them,
     * and a static assignment there would change the value for every reader.
     */
    private static int viewIdLcCA = 2131296302;
    private static int viewIdLcCB = 2131296421;
    private static int viewIdLcCC = 2131296288;
    private static int viewIdLcCD = 2131296289;
    private static int viewIdLcCE = 2131296335;
    private static int viewIdLcCF = 2131296333;
    private static int viewIdLcCG = 2131296257;
    private static int viewIdLcCH = 2131296348;
    private static int viewIdLcCI = 2131296365;
    private static int viewIdLcCJ = 2131296280;
    private static int viewIdLcCK = 2131296342;
    private static int viewIdLcCL = 2131296275;
    private static int viewIdLcCM = 2131296393;
    private static int viewIdLcCN = 2131296313;
    private static int viewIdLcCO = 2131296268;
    private static int viewIdLcCP = 2131296295;
    private static int viewIdLcCQ = 2131296301;
    private static int viewIdLcCR = 2131296347;
    private static int viewIdLcCS = 2131296269;
    private static int viewIdLcCT = 2131296267;
    private static int viewIdLcCU = 2131296346;
    private static int viewIdLcCV = 2131296325;
    private static int viewIdLcCW = 2131296294;
    private static int viewIdLcCX = 2131296323;
    private static int viewIdLcCY = 2131296309;
    private static int viewIdLcCZ = 2131296278;
    /**
     * viewIdLcCa to viewIdLcCc are public static final again, placed between two private runs, so
     * a field's visibility cannot be inferred from where its name falls in the sequence.
     */
    public static final int viewIdLcCa = 2131296380;
    public static final int viewIdLcCb = 2131296345;
    public static final int viewIdLcCc = 2131296358;
    /**
     * viewIdLcCd through viewIdLcCz are private and not final again, like viewIdLcCA to
     * viewIdLcCZ.
     */
    private static int viewIdLcCd = 2131296293;
    private static int viewIdLcCe = 2131296310;
    private static int viewIdLcCf = 2131296296;
    private static int viewIdLcCg = 2131296273;
    private static int viewIdLcCh = 2131296366;
    private static int viewIdLcCi = 2131296359;
    private static int viewIdLcCj = 2131296360;
    private static int viewIdLcCk = 2131296279;
    private static int viewIdLcCl = 2131296401;
    /**
     * viewIdLcCm holds 2131296256, the lowest value in the class, and viewIdLcCG at 2131296257
     * comes next.
     */
    private static int viewIdLcCm = 2131296256;
    private static int viewIdLcCn = 2131296329;
    private static int viewIdLcCo = 2131296270;
    private static int viewIdLcCp = 2131296403;
    private static int viewIdLcCq = 2131296398;
    private static int viewIdLcCr = 2131296308;
    private static int viewIdLcCs = 2131296276;
    private static int viewIdLcCt = 2131296300;
    private static int viewIdLcCu = 2131296331;
    private static int viewIdLcCv = 2131296404;
    private static int viewIdLcCw = 2131296343;
    private static int viewIdLcCx = 2131296336;
    private static int viewIdLcCy = 2131296334;
    private static int viewIdLcCz = 2131296406;
    /**
     * viewIdLcD is public and constant, while the twenty fields viewIdLcDa to viewIdLcDt after it
     * are private and not final.
     */
    public static final int viewIdLcD = 2131296388;
    private static int viewIdLcDa = 2131296368;
    private static int viewIdLcDb = 2131296369;
    private static int viewIdLcDc = 2131296362;
    private static int viewIdLcDd = 2131296363;
    private static int viewIdLcDe = 2131296399;
    private static int viewIdLcDf = 2131296321;
    private static int viewIdLcDg = 2131296397;
    private static int viewIdLcDh = 2131296322;
    private static int viewIdLcDi = 2131296396;
    /**
     * viewIdLcDj to viewIdLcDn cover 2131296337 to 2131296341 as Dl 337, Dj 338, Dk 339, Dm 340
     * and Dn 341.
     */
    private static int viewIdLcDj = 2131296338;
    private static int viewIdLcDk = 2131296339;
    private static int viewIdLcDl = 2131296337;
    private static int viewIdLcDm = 2131296340;
    private static int viewIdLcDn = 2131296341;
    private static int viewIdLcDo = 2131296311;
    private static int viewIdLcDp = 2131296305;
    private static int viewIdLcDq = 2131296304;
    private static int viewIdLcDr = 2131296382;
    private static int viewIdLcDs = 2131296394;
    private static int viewIdLcDt = 2131296330;
    /**
     * From viewIdLcE through viewIdLcZ, every field is public static final again, so these 22
     * values are inlined into any class that reads them.
     */
    public static final int viewIdLcE = 2131296332;
    public static final int viewIdLcF = 2131296374;
    public static final int viewIdLcG = 2131296361;
    public static final int viewIdLcH = 2131296425;
    /**
     * viewIdLcI and viewIdLcJ hold 2131296350 and 2131296349, one apart and in reverse order.
     */
    public static final int viewIdLcI = 2131296350;
    public static final int viewIdLcJ = 2131296349;
    public static final int viewIdLcK = 2131296281;
    public static final int viewIdLcL = 2131296292;
    public static final int viewIdLcM = 2131296291;
    public static final int viewIdLcN = 2131296357;
    public static final int viewIdLcO = 2131296400;
    /**
     * viewIdLcP and viewIdLcQ hold the consecutive values 2131296306 and 2131296307.
     */
    public static final int viewIdLcP = 2131296306;
    public static final int viewIdLcQ = 2131296307;
    public static final int viewIdLcR = 2131296312;
    /**
     * viewIdLcU, viewIdLcS and viewIdLcT cover 2131296389 to 2131296391 in that order, just above
     * viewIdLcD at 2131296388.
     */
    public static final int viewIdLcS = 2131296390;
    public static final int viewIdLcT = 2131296391;
    public static final int viewIdLcU = 2131296389;
    public static final int viewIdLcV = 2131296384;
    public static final int viewIdLcW = 2131296402;
    public static final int viewIdLcX = 2131296271;
    public static final int viewIdLcY = 2131296376;
    public static final int viewIdLcZ = 2131296417;
}
