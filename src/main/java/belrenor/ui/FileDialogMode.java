package belrenor.ui;

/**
 * What a FileDialog is opened for.
 */
enum FileDialogMode
{
    /**
     * Only openFile and saveFile react to a tap on a file; other modes ignore it.
     */
    openFile,
    selectFloder,
    saveFile
}
