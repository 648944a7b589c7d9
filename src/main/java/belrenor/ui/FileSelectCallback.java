package belrenor.ui;

/**
 * Receives the file picked in an open dialog. Returning true closes the dialog.
 */
public interface FileSelectCallback
{
    /**
     * False keeps the dialog open, e.g. to turn a file down and let the user pick again.
     */
    boolean onFileSelected(String path);
}
