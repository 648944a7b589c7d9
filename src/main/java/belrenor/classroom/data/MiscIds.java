/*
 * Stores seven distinct ints covering 2131361792 to 2131361798; only miscIdA and miscIdB are
 * public compile-time constants, and the other five are private.
 */
package belrenor.classroom.data;

public final class MiscIds {
    public static final int miscIdA = 2131361796;
    public static final int miscIdB = 2131361797;
    private static int miscIdC = 2131361792;
    private static int miscIdD = 2131361793;
    private static int miscIdE = 2131361798;
    private static int miscIdF = 2131361794;
    private static int miscIdG = 2131361795;
}
