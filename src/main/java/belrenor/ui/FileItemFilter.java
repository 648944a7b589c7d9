package belrenor.ui;

import java.io.File;

/**
 * Decides which entries of a folder a FileBrowser lets the user pick; path is the folder.
 */
public interface FileItemFilter
{
    /**
     * Also asked about folders. False hides a folder, and with it everything under it.
     */
    boolean isSelectable(String path, File file);
}
