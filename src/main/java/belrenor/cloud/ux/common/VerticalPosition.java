package belrenor.cloud.ux.common;

/**
 * Vertical position enum.
 */
public enum VerticalPosition
{
    /** Aligned with the top of the parent. */
    TOP,

    /** Aligned with the bottom of the parent. */
    BOTTOM,

    /** Positioned vertically with the center of the parent. */
    CENTER_VERTICAL;
}
