package belrenor.ui;

/**
 * A row of a multi-column file list: name plus one value per column.
 */
public class FileListItem
{
    public String name;
    /**
     * One value per column, in column order.
     */
    public Object[] columnValues;
}
