package belrenor.ux.whiteboard.element;

/** An SVG circle: cx, cy, r; drawn as the ellipse whose radii are both r. */
public class CircleElement extends EllipseElement {
}
