package belrenor.ux.whiteboard;

/**
 * The handle being dragged to stretch a selection: none, or a corner or edge centre
 * (L/C/R = left, centre, right; T/C/B = top, centre, bottom).
 */
public enum StretchType {
    /**
     * STRETCH_NONE comes first, so its ordinal is 0.
     */
    STRETCH_NONE,
    STRETCH_LT,
    STRETCH_TC,
    STRETCH_RT,
    STRETCH_LC,
    STRETCH_RC,
    STRETCH_LB,
    STRETCH_BC,
    STRETCH_RB
}
