package belrenor.ui;

/**
 * Receives the path a save or folder dialog was confirmed with.
 */
public interface FileActionListener
{
    /**
     * path is the full path the user confirmed.
     */
    void onFileSelected(String path);
}
