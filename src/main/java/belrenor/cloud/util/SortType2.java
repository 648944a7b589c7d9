package belrenor.cloud.util;

/**
 * Sort keys of the file browsers.
 */
public enum SortType2 {
    /**
     * NAME is SortOrder's default; DATE compares last-modified time.
     */
    NAME,
    SIZE,
    DATE
}
