package belrenor.ui;

/**
 * One row of a FileDialog listing.
 */
final class FileEntry
{
    private final FileDialog dialog;
    String name;
    String path;
    /**
     * Folders open on tap instead of being chosen.
     */
    boolean directory;
    boolean readable;

    FileEntry(FileDialog dialog)
    {
        this.dialog = dialog;
    }
}
