/*
 * Describes one picture in the picture browser: a timestamp, its byte size, a thumbnail, its
 * content uri, a title and its file path.
 */
package belrenor.ux.whiteboard;

import android.graphics.Bitmap;
import android.net.Uri;

import java.text.DecimalFormat;

public final class PictureItem {
    public long timestamp = 0;
    public long size = 0;
    public Bitmap thumbnail = null;
    public Uri uri = null;
    public String title = "";
    public String path = "";
    private String name;
    private DlgPictureBrowser browser;

    public PictureItem(DlgPictureBrowser browser) {
    }

    /**
     * Replaces a null title with an empty one. It then builds a size label with one decimal in the
     * largest unit the size reaches. Example: 1536 bytes gives "1.5KB", and 500 bytes gives
     * "500.0B".
     */
    public final void formatSize() {
        String str;
        this.title = this.title == null ? "" : this.title;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (this.size < 1024) {
            str = decimalFormat.format((double) this.size) + "B";
        } else if (this.size < 1048576) {
            str = decimalFormat.format(((double) this.size) / 1024.0d) + "KB";
        } else if (this.size < 1073741824) {
            str = decimalFormat.format(((double) this.size) / 1048576.0d) + "MB";
        } else {
            str = decimalFormat.format(((double) this.size) / 1.073741824E9d) + "GB";
        }
    }
}
