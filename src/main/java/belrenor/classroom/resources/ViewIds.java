/*
 * Keeps private static int fields, each initialized to the number its name spells out. Together
 * they cover every value from 0x7f0a0000 to 0x7f0a001e exactly once, 31 in all. Because the fields
 * are private and not final, only code in this class could change them.
 */
package belrenor.classroom.resources;

public final class ViewIds {
	private static int idRes7f0a0000 = 0x7f0a0000;
	private static int idRes7f0a0001 = 0x7f0a0001;
	private static int idRes7f0a0006 = 0x7f0a0006;
	private static int idRes7f0a0002 = 0x7f0a0002;
	private static int idRes7f0a0007 = 0x7f0a0007;
	private static int idRes7f0a000a = 0x7f0a000a;
	private static int idRes7f0a0009 = 0x7f0a0009;
	private static int idRes7f0a0008 = 0x7f0a0008;
	private static int idRes7f0a0003 = 0x7f0a0003;
	private static int idRes7f0a000b = 0x7f0a000b;
	private static int idRes7f0a000c = 0x7f0a000c;
	/**
	 * The values jump from 0x7f0a000c to 0x7f0a001c here, and the values in between appear further
	 * down.
	 */
	private static int idRes7f0a001c = 0x7f0a001c;
	private static int idRes7f0a001d = 0x7f0a001d;
	private static int idRes7f0a001e = 0x7f0a001e;
	private static int idRes7f0a0004 = 0x7f0a0004;
	private static int idRes7f0a0005 = 0x7f0a0005;
	private static int idRes7f0a0013 = 0x7f0a0013;
	private static int idRes7f0a0015 = 0x7f0a0015;
	private static int idRes7f0a0014 = 0x7f0a0014;
	private static int idRes7f0a0017 = 0x7f0a0017;
	private static int idRes7f0a000e = 0x7f0a000e;
	private static int idRes7f0a0011 = 0x7f0a0011;
	private static int idRes7f0a000d = 0x7f0a000d;
	private static int idRes7f0a0010 = 0x7f0a0010;
	private static int idRes7f0a0012 = 0x7f0a0012;
	private static int idRes7f0a000f = 0x7f0a000f;
	private static int idRes7f0a0016 = 0x7f0a0016;
	private static int idRes7f0a0018 = 0x7f0a0018;
	private static int idRes7f0a001a = 0x7f0a001a;
	private static int idRes7f0a0019 = 0x7f0a0019;
	/**
	 * This is the last field declared, but the largest value, 0x7f0a001e, appears earlier.
	 */
	private static int idRes7f0a001b = 0x7f0a001b;
}
