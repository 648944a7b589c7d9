/*
 * Lists the two transform kinds that parseTransforms can produce.
 */
package belrenor.ux.whiteboard.element;

public enum TransformType {
	ROTATE,
    TRANSLATE;
}
