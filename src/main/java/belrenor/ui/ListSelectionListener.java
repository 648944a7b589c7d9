package belrenor.ui;

/**
 * Selection hook of a FileListView.
 */
interface ListSelectionListener
{
}
