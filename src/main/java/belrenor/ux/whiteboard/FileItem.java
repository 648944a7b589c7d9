/*
 * Holds one entry of the file browser list: its name, path, size and kind, plus flags for whether
 * it is a directory and whether it responds to touch.
 */
package belrenor.ux.whiteboard;

import belrenor.classroom.teacher.R;

public final class FileItem {
    public String name;
    public long size = 0;
    public String path;
    public int kind;
    public int order;
    public boolean isDirectory = false;
    public boolean enabled = false;
    private boolean loaded;
    private DlgFileBrowse browser;

    public FileItem(DlgFileBrowse browser) {
    }

    /**
     * Picks the directory icon for directories and the file icon for everything else.
     */
    public final int getIconResId() {
        if (this.isDirectory) {
            return R.drawable.classroom_file_recv_dir;
        }
        return R.drawable.classroom_file_recv_file;
    }
}
