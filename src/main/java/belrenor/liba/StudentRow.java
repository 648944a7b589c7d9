package belrenor.liba;

/** A host that records which of its screens (by fragment tag) is current. */
public interface StudentRow {
    /**
     * A tag such as PolicyManagerFragment.TAG names the screen.
     */
    void setCurrentTag(String tag);
}
