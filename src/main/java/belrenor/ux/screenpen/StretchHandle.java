/*
 * Ten stretch handle constants; STRETCH_RESERVE takes ordinal 0, and STRETCH_NONE takes 1.
 */
package belrenor.ux.screenpen;

public enum StretchHandle {
    STRETCH_RESERVE,
    STRETCH_NONE,
    STRETCH_LT,
    STRETCH_LC,
    STRETCH_LB,
    STRETCH_BC,
    STRETCH_RB,
    STRETCH_RC,
    STRETCH_RT,
    STRETCH_TC
}
