/*
 * Holds four public constant integer IDs, each suffix matching its value's low 16 bits.
 */
package belrenor.classroom.data;

public final class AttrResIds {
	public static final int ID_0008 = 0x7f040008;
	public static final int ID_0009 = 0x7f040009;
	public static final int ID_000A = 0x7f04000a;
	public static final int ID_000B = 0x7f04000b;
}
