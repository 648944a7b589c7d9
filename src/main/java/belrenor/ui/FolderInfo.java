/*
 * Holds the name, path and image count of one folder in the folder grid; the browser argument of
 * the second constructor is not stored.
 */
package belrenor.ui;

public class FolderInfo {
    private String name;
    private String path;
    private DlgNativePictureBrowse browser;

    public FolderInfo() {
    }

    public FolderInfo(DlgNativePictureBrowse browser) {
    }

    public final String getName() {
                 return name;
             }

    private int count;

    public final void setCount(int value) {
        count = value;
    }
    public final void setName(String value) {
        name = value;
    }
    public final String getPath() {
        return path;
    }
    public final void setPath(String value) {
        path = value;
    }
    public final int getCount() {
        return count;
    }

}
