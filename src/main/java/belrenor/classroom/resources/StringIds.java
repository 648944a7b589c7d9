/*
 * Keeps two private static int values, each equal to the number in its field's name.
 */
package belrenor.classroom.resources;

public final class StringIds {
	private static int stringRes7f050000 = 0x7f050000;
	private static int stringRes7f050001 = 0x7f050001;
}
