/*
 * Holds one splitText result: the fitted line, the leftover rest, and a forced-break flag.
 */
package belrenor.ux.whiteboard.element;

public final class LineSplit {
    private TextElement owner;
    boolean forcedBreak = false;
    String rest = null;
    String line = null;
    protected LineSplit(TextElement owner) { }
}
