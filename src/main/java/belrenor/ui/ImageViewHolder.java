package belrenor.ui;

import android.widget.CheckBox;

/**
 * The views of one picture cell in the picture browser's grid.
 */
final class ImageViewHolder
{
    ThumbnailImageView image;
    CheckBox checkBox;
}
