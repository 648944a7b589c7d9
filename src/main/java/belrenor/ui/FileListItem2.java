package belrenor.ui;

/**
 * One row of a FileListView. extras carries the owner's own values for the row.
 */
public class FileListItem2
{
    public String name;
    public int index;
    /**
     * Tells whether index holds a value for this row.
     */
    public boolean hasIndex;
    public int iconRes;
    public String infoText;
    public String statusText;
    /** Percent done, 0 to 100. */
    public int progress;
    public boolean removable;
    public Object[] extras;
}
