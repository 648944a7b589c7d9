/*
 * Holds one private static boolean, which stays false until it is assigned.
 */
package belrenor.classroom.resources;

public final class Flags {
    private static boolean flag;

    public Flags() {
    }
}
