/*
 * One picker entry: SheetScanTask fills it, SheetGridAdapter draws it, and ModifiedTimeComparator
 * sorts it by its modification time.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;

class SheetItem {
    String label;
    String path;
    Bitmap thumbnail;
    long lastModified;
    SheetViewHolder holder;
    private ThumbnailDialog picker;

    SheetItem(ThumbnailDialog picker) {
    }

}
