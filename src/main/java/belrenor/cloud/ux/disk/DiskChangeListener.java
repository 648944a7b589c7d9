package belrenor.cloud.ux.disk;

/**
 * Told how many entries of a file browser are selected, and whether a valid file is among them.
 */
public interface DiskChangeListener {
    void onSelectionChanged(int count, boolean valid);
}
