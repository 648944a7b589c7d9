/*
 * Caches a grid cell's child views. ClassModelGridAdapter fills it when it inflates a cell and
 * reads it back from the view's tag on reuse, so findViewById runs only for new cells.
 */
package belrenor.teacher.form;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MemberViewHolder {
	private ClassModelMonitorView view;
    private CheckBox checkBox;
    public RelativeLayout backgroundLayout;
    public ImageView thumbnailView;
    public ImageView functionView;
    public TextView nameView;
    public ImageView checkMarkView;
    public ImageView batteryView;

    MemberViewHolder(ClassModelMonitorView view) {
        this.view = view;
    }
}
