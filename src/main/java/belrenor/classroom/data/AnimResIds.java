/*
 * Holds eight integer IDs whose name suffix equals the low 16 bits of each value; the fields are
 * private, non-final and mutable.
 */
package belrenor.classroom.data;

public final class AnimResIds {

	private static int ID_0006 = 0x7f010006;
	private static int ID_0007 = 0x7f010007;
	private static int ID_0004 = 0x7f010004;
	private static int ID_0002 = 0x7f010002;
	private static int ID_0001 = 0x7f010001;
	private static int ID_0005 = 0x7f010005;
	private static int ID_0003 = 0x7f010003;
	private static int ID_0000 = 0x7f010000;
}
