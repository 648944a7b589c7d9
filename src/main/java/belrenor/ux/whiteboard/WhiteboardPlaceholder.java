/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package belrenor.ux.whiteboard;

final class WhiteboardPlaceholder {
    WhiteboardPlaceholder() {
    }
}
