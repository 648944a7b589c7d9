/*
 * Nineteen private static int fields hold every value from 2131099648 to 2131099666 exactly once,
 * in an order unrelated to their letters: colorIdR is the lowest and colorIdS the highest. Because
 * they are private and not final, only code inside the class can read or reassign them.
 */
package belrenor.classroom.resources;

public final class ColorIds {
    private static int colorIdA = 2131099650;
    private static int colorIdB = 2131099649;
    private static int colorIdC = 2131099662;
    private static int colorIdD = 2131099652;
    private static int colorIdE = 2131099653;
    private static int colorIdF = 2131099660;
    private static int colorIdG = 2131099655;
    private static int colorIdH = 2131099656;
    private static int colorIdI = 2131099658;
    private static int colorIdJ = 2131099659;
    private static int colorIdK = 2131099657;
    private static int colorIdL = 2131099654;
    private static int colorIdM = 2131099665;
    private static int colorIdN = 2131099651;
    private static int colorIdO = 2131099663;
    private static int colorIdP = 2131099664;
    private static int colorIdQ = 2131099661;
    private static int colorIdR = 2131099648;
    private static int colorIdS = 2131099666;

    public ColorIds() {
    }
}
