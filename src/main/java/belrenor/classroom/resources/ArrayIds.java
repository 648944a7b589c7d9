/*
 * Holds fixed integer tables as static state: private int fields set by their initializers, and
 * public final int arrays that other code reads by name. When the class is first initialized,
 * field initializers run in textual order, and then the static block fills the remaining final
 * arrays.
 */
package belrenor.classroom.resources;

public final class ArrayIds {
	private static int index5First = 5;
	private static int index8First = 8;
	private static int index5Second = 5;
	private static int index7First = 7;
	private static int index4First = 4;
	private static int index6First = 6;
	private static int index1First = 1;
	private static int index2First = 2;
	private static int index3First = 3;
	/**
	 * With no initializer, this field and every other index0 field starts at 0, the int default.
	 */
	private static int index0First;
	private static int index9First = 9;
	/**
	 * No initializer is given and the static block never assigns it, so this reference stays null.
	 */
	private static int[] attrArrayFirst;
	private static int index0Second;
	private static int index0Third;
	private static int[] attrArraySecond;
	private static int index2Second = 2;
	private static int index0Fourth;
	private static int index1Second = 1;
	private static int index0Fifth;
	private static int index1Third = 1;
	private static int index1Fourth = 1;
	private static int index0Sixth;
	private static int[] attrArrayThird;
	private static int index1Fifth = 1;
	private static int index0Seventh;
	private static int index2Third = 2;
	private static int index3Second = 3;
	private static int index0Eighth;
	private static int index1Sixth = 1;
	private static int[] attrArrayFourth;
	private static int index6Second = 6;
	private static int index7Second = 7;
	private static int index4Second = 4;
	private static int index2Fourth = 2;
	private static int index1Seventh = 1;
	private static int index5Third = 5;
	private static int index3Third = 3;
	private static int index0Ninth;
	private static int index0Tenth;
	private static int index7Third = 7;
	private static int index3Fourth = 3;
	private static int index2Fifth = 2;
	private static int index4Third = 4;
	private static int index6Third = 6;
	private static int index1Eighth = 1;

	/**
	 * Each public array lists consecutive values starting at the one in its name; here there are
	 * four, 0x7f010008 up to 0x7f01000b. The final modifier fixes only the reference, so the
	 * elements are shared by all readers.
	 */
	public static final int[] arrayRes7f010008 = {0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};

	/**
	 * Declared without a value, so the static block must assign it exactly once, or the class will
	 * not compile.
	 */
	public static final int[] arrayRes7f010016;

	public static final int[] arrayRes7f010020;

	public static final int[] arrayRes7f01000c;

	public static final int[] arrayRes7f01000f;

	public static final int[] arrayRes7f010011;

	static {
		// these local tables are built but never read
		int[] baseIds = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
		// Eight consecutive values, 0x7f010016 through 0x7f01001d.
		arrayRes7f010016 = new int[] { 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d };
		// Ten consecutive values, 0x7f010020 through 0x7f010029.
		arrayRes7f010020 = new int[] { 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029 };
		(new int[1])[0] = 0x7f01001e;
		// A one-element array, so any index other than 0 throws ArrayIndexOutOfBoundsException.
		arrayRes7f01000c = new int[] { 0x7f01000c };
		int[] tripleIds = { 0x7f010013, 0x7f010014, 0x7f010015 };
		arrayRes7f01000f = new int[] { 0x7f01000f, 0x7f010010 };
		// Like the array above, this holds two consecutive values, continuing the run at
		// 0x7f010011 and 0x7f010012.
		arrayRes7f010011 = new int[] { 0x7f010011, 0x7f010012 };
		int[] pairIds = { 0x7f01000d, 0x7f01000e };
	}
}
