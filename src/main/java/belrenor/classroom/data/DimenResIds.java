/*
 * Holds integer IDs: seven public final constants and twelve private mutable fields, with each
 * name's suffix matching its value's low 16 bits.
 */
package belrenor.classroom.data;

public final class DimenResIds {
	public static final int ID_0009 = 0x7f070009;
	public static final int ID_000A = 0x7f07000a;
	public static final int ID_0006 = 0x7f070006;
	public static final int ID_0007 = 0x7f070007;
	public static final int ID_000F = 0x7f07000f;
	public static final int ID_000E = 0x7f07000e;
	public static final int ID_000D = 0x7f07000d;
	/**
	 * Declaration order is not numeric and carries no meaning, since each value is its own literal
	 * and does not depend on position.
	 */
	private static int ID_0002 = 0x7f070002;
	private static int ID_0012 = 0x7f070012;
	private static int ID_0011 = 0x7f070011;
	private static int ID_000C = 0x7f07000c;
	private static int ID_000B = 0x7f07000b;
	private static int ID_0008 = 0x7f070008;
	private static int ID_0010 = 0x7f070010;
	private static int ID_0003 = 0x7f070003;
	private static int ID_0004 = 0x7f070004;
	private static int ID_0005 = 0x7f070005;
	private static int ID_0000 = 0x7f070000;
	private static int ID_0001 = 0x7f070001;
}
