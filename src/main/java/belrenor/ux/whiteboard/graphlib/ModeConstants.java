/*
 * Holds four private static ints, 1 to 4, which no other class can read.
 */
package belrenor.ux.whiteboard.graphlib;

public final class ModeConstants {
	private static int MODE_ONE = 1;
	private static int MODE_TWO = 2;
	private static int MODE_THREE = 3;
	private static int MODE_FOUR = 4;
}
