/*
 * Declares an empty final class; it has only the implicit default constructor.
 */
package belrenor.liba;

public final class UnusedMarkerB {
}
