/*
 * Groups integer IDs as static fields. The public ones are final constants and the private ones
 * can be reassigned. Each name's hex suffix equals the low 16 bits of its value, and all values
 * share the same upper 16 bits.
 */
package belrenor.classroom.data;

public final class ArrayResIds {
	/**
	 * Public static final ints set from literals are compile-time constants, so code that uses
	 * them copies the value in; after changing one, recompile every class that uses it.
	 */
	public static final int ID_002B = 0x7f03002b;
	public static final int ID_002C = 0x7f03002c;
	public static final int ID_002E = 0x7f03002e;
	public static final int ID_002F = 0x7f03002f;
	public static final int ID_0031 = 0x7f030031;
	public static final int ID_0032 = 0x7f030032;
	public static final int ID_0033 = 0x7f030033;
	public static final int ID_0035 = 0x7f030035;
	public static final int ID_0036 = 0x7f030036;
	public static final int ID_0037 = 0x7f030037;
	public static final int ID_0038 = 0x7f030038;
	public static final int ID_0039 = 0x7f030039;
	public static final int ID_003A = 0x7f03003a;
	public static final int ID_003B = 0x7f03003b;
	public static final int ID_003C = 0x7f03003c;
	public static final int ID_003D = 0x7f03003d;
	public static final int ID_003E = 0x7f03003e;
	public static final int ID_003F = 0x7f03003f;
	public static final int ID_0040 = 0x7f030040;
	public static final int ID_0041 = 0x7f030041;
	public static final int ID_0042 = 0x7f030042;
	public static final int ID_0043 = 0x7f030043;
	public static final int ID_0044 = 0x7f030044;
	public static final int ID_0045 = 0x7f030045;
	public static final int ID_0046 = 0x7f030046;
	public static final int ID_0047 = 0x7f030047;
	public static final int ID_0048 = 0x7f030048;
	public static final int ID_0049 = 0x7f030049;
	public static final int ID_004A = 0x7f03004a;
	public static final int ID_004B = 0x7f03004b;
	public static final int ID_004C = 0x7f03004c;
	public static final int ID_004D = 0x7f03004d;
	public static final int ID_004E = 0x7f03004e;
	public static final int ID_004F = 0x7f03004f;
	public static final int ID_0050 = 0x7f030050;
	public static final int ID_0051 = 0x7f030051;
	public static final int ID_0052 = 0x7f030052;
	public static final int ID_0054 = 0x7f030054;
	public static final int ID_0055 = 0x7f030055;
	public static final int ID_0056 = 0x7f030056;
	/**
	 * The suffix-to-value rule holds here too, with 0157 in the name and 0x7f030157 as the value,
	 * even though it lies well past the rest of the run; keep name and value in step when editing.
	 */
	public static final int ID_0157 = 0x7f030157;
	/**
	 * These fields lack final, so they are not compile-time constants, may be reassigned inside
	 * this class, and only code in this class can read them.
	 */
	private static int ID_002D = 0x7f03002d;
	private static int ID_0030 = 0x7f030030;
	private static int ID_0034 = 0x7f030034;
	private static int ID_0053 = 0x7f030053;
	private static int ID_0057 = 0x7f030057;

}
