package belrenor.ui;

/**
 * A file or folder picked in a browser. name is what the user sees; path is where it is.
 */
public class FileItemBase
{
    public String name;
    public String fileName;
    public String path;
    public long size;
    public long lastModified;
    public boolean isFolder;
}
