/*
 * Declares an empty package-private final class with no fields, constructors or methods.
 */
package belrenor.ux.screenpen;

final class ScreenPenPlaceholder {
}
