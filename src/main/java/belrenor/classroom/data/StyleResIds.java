/*
 * Holds integer IDs: two public final constants and six private mutable fields, each suffix
 * matching its value's low 16 bits.
 */
package belrenor.classroom.data;

public final class StyleResIds {
	public static final int ID_0006 = 0x7f080006;
	public static final int ID_0002 = 0x7f080002;
	private static int ID_0007 = 0x7f080007;
	private static int ID_0005 = 0x7f080005;
	private static int ID_0003 = 0x7f080003;
	private static int ID_0004 = 0x7f080004;
	private static int ID_0000 = 0x7f080000;
	private static int ID_0001 = 0x7f080001;
}
