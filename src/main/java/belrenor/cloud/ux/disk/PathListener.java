package belrenor.cloud.ux.disk;

/**
 * Told the path of a tapped breadcrumb item.
 */
public interface PathListener {
    /**
     * Called from click handlers, on the UI thread.
     */
    void onPathChanged(String path);
}
