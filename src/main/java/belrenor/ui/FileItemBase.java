package belrenor.ui;

/**
 * A file picked in a browser: the name the user sees, where it is, and its size in bytes.
 */
public class FileItemBase
{
    public String name;
    public String path;
    /**
     * Bytes from File.length(), which gives 0 if the file no longer exists.
     */
    public long size;
}
