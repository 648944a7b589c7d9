/*
 * Cap kinds whose ordinals LineElement and PolylineElement store as marker codes.
 */
package belrenor.ux.whiteboard.element;

public enum MarkerType {
	LINE_START_CIRCLE,
	LINE_END_CIRCLE,
	LINE_START_ARROW,
	LINE_END_ARROW,
	LINE_START_LINE,
	LINE_END_LINE
}
