/*
 * Declares an empty final class with no members beyond its implicit constructor.
 */
package belrenor.liba;

public final class UnusedMarkerA {
}
