/*
 * Remembers a picture grid cell's icon view and its position in the browser's item list.
 */
package belrenor.ux.whiteboard;

import android.widget.ImageView;

final class PictureViewHolder {
    public int position;
    public ImageView icon;
    private DlgPictureBrowser browser;

    PictureViewHolder(DlgPictureBrowser browser) {
    }
}
