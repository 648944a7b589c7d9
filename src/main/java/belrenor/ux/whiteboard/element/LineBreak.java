/*
 * Empty marker stored among text children to request a line break.
 */
package belrenor.ux.whiteboard.element;

public class LineBreak {
}
