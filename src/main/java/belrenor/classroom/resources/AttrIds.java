/*
 * Twelve private static int fields, attrIdA to attrIdL, hold the consecutive values 2130968576 to
 * 2130968587 in declaration order. The empty public constructor creates instances that carry no
 * state.
 */
package belrenor.classroom.resources;

public final class AttrIds {
    private static int attrIdA = 2130968576;
    private static int attrIdB = 2130968577;
    private static int attrIdC = 2130968578;
    private static int attrIdD = 2130968579;
    private static int attrIdE = 2130968580;
    private static int attrIdF = 2130968581;
    private static int attrIdG = 2130968582;
    private static int attrIdH = 2130968583;
    private static int attrIdI = 2130968584;
    private static int attrIdJ = 2130968585;
    private static int attrIdK = 2130968586;
    private static int attrIdL = 2130968587;

    public AttrIds() {
    }
}
