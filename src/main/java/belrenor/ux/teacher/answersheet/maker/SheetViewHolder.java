/*
 * Holds the views found in one inflated grid cell so SheetGridAdapter can fill a recycled cell
 * without looking them up again.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SheetViewHolder {
    public TextView nameView;
    private TextView subtitleView;
    public ImageView thumbnailView;

    public RelativeLayout backgroundLayout;
    private ThumbnailDialog picker;

    SheetViewHolder(ThumbnailDialog picker) {

    }
}
