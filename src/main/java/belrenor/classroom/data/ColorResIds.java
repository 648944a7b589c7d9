/*
 * Holds four public constant integer IDs, declared out of numeric order, each suffix matching its
 * value's low bits.
 */
package belrenor.classroom.data;

public final class ColorResIds {
	public static final int ID_0002 = 0x7f060002;
	public static final int ID_0001 = 0x7f060001;
	public static final int ID_0003 = 0x7f060003;
	public static final int ID_0000 = 0x7f060000;
}
