/*
 * Plain holder for one page: thumbnail, path, title, width, height, scale, grid data, timestamp.
 */
package belrenor.ux.teacher.answersheet;

import android.graphics.Bitmap;

final class PageItem {
    Bitmap thumbnail;
    String path;
    String title;
    int width;
    int height;
    float scale;
    GridItemHolder pageData;
    long timestamp;
    private boolean dirty;
}
