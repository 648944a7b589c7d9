package belrenor.cloud.ux.common;

/**
 * Size mode used in widgets.
 */
public enum SizeMode
{
    /** Let the size fill their parents. */
    MATCH_PARENT,

    /** Let the size wrap their contents. */
    WRAP_CONTENT;
}
