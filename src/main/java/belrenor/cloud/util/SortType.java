package belrenor.cloud.util;

/**
 * Sort keys of the disk account list.
 */
public enum SortType {
    /**
     * NICKNAME is SortHelper's default; SIZE compares the parsed size.
     */
    NICKNAME,
    SIZE
}
