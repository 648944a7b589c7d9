/*
 * Caches a grid cell's thumbnail and student-name views, stored as the cell's tag for reuse.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.ImageView;
import android.widget.TextView;

final class HandwritingViewHolder {
    private HandwritingGridAdapter owner;
    public ImageView imageView;
    public TextView nameView;

    HandwritingViewHolder(HandwritingGridAdapter owner) {
        this.owner = owner;
    }
}
