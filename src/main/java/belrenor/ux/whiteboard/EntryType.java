package belrenor.ux.whiteboard;

/** The kind of a WbfFile record; its ordinal is written in the record header. */
public enum EntryType {
    /**
     * Append only, so ordinals already written in saved files keep their meaning.
     */
    FILE_NONE_TYPE,
    FILE_WBF_TYPE
}
